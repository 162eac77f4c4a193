// Stand-in for androidx.sqlite SupportSQLiteDatabase.
package app.db

interface Database
