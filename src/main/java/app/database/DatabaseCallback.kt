/*
 * Bridges open-helper lifecycle events to the held database: create and open pass a wrapped
 * connection, while upgrade and downgrade both end in onMigrate with the old and new versions.
 * onOpen stores the raw handle on the holder only after the holder's own onOpen returns.
 */
package app.database

import buffering.DatabaseHolder
import openhelper.OpenHelperCallback
import sqliteframework.SqliteDatabase

class DatabaseCallback(
    @JvmField val database: DatabaseHolder,
    version: Int
) : OpenHelperCallback(version, 4) {
    override fun onCreate(db: SqliteDatabase) {
        database.onCreate(androidx.sqlite.driver.a_2(db))
    }

    override fun onUpgrade(db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
        onDowngrade(db, oldVersion, newVersion)
    }

    override fun onOpen(db: SqliteDatabase) {
        database.onOpen(androidx.sqlite.driver.a_2(db))
        database.openDatabase = db
    }

    override fun onDowngrade(db: SqliteDatabase, oldVersion: Int, newVersion: Int) {
        database.onMigrate(androidx.sqlite.driver.a_2(db), oldVersion, newVersion)
    }
}
