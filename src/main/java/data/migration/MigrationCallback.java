/*
 * One-method callback that receives the Database in onPostMigrate.
 */
package data.migration;

import app.db.Database;

public interface MigrationCallback {
    void onPostMigrate(Database db);
}
