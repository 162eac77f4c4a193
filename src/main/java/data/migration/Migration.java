/*
 * Pairs a version range with the step, in migrate, that moves a Database from startVersion to
 * endVersion.
 */
package data.migration;

import app.db.Database;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(Database db);
}
