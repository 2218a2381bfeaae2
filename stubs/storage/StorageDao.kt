// Stand-in for storage.StorageDao, the key-value DAO of a React Native storage library (an npm
// package, renamed, built by Gradle only) over its Room database: reads, writes and removes
// entries of its Storage table with bound parameters.
package storage

import androidx.room.RoomDatabase

class StorageDao(private val db: RoomDatabase) {
  fun getValue(key: String): String? =
    db.query("SELECT value FROM Storage WHERE `key` = ?", arrayOf<Any?>(key)).use { c ->
      if (c.moveToFirst()) c.getString(0) else null
    }

  fun setValue(key: String, value: String) {
    db.openHelper.writableDatabase.execSQL(
      "INSERT OR REPLACE INTO Storage (`key`, value) VALUES (?, ?)", arrayOf<Any?>(key, value))
  }

}
