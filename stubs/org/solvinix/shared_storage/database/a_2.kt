// Stand-in for org.solvinix.shared_storage.database.a_2, the DAO of the shared storage database
// of a React Native storage library (npm package, renamed) under its short name.
package org.solvinix.shared_storage.database

import storage.StorageDao

class a_2(db: StorageDatabase_Impl) {
  private val dao = StorageDao(db)

  fun getValue(key: String): String? = dao.getValue(key)

  fun setValue(key: String, value: String) = dao.setValue(key, value)
}
