// Stand-in for StorageDatabase_Impl, the Room database of the shared storage of a React Native
// storage library (an npm package under a renamed package, built by Gradle only): the same one
// table Storage of text keys and values as its legacy database.
package org.solvinix.shared_storage.database

import org.solvinix.legacy_storage.StorageDb_Impl

class StorageDatabase_Impl : StorageDb_Impl()
