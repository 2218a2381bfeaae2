// Stand-in for StorageDb_Impl, the Room database of a React Native storage library (an npm package under a
// renamed package, built by Gradle only): one table Storage of text keys and values.
package org.solvinix.legacy_storage

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

open class StorageDb_Impl : RoomDatabase() {
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, "Storage")

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
    config.sqliteOpenHelperFactory.create(
      SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(object : SupportSQLiteOpenHelper.Callback(1) {
          override fun onCreate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS Storage (`key` TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)")
          }

          // Upgrades do nothing and no identity hash is checked, unlike Room's generated code,
          // which runs migrations via RoomOpenHelper.
          override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        })
        .build())

  override fun clearAllTables() {
    openHelper.writableDatabase.execSQL("DELETE FROM Storage")
  }
}
