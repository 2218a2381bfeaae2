package com.galtedex.whitebitu.identity

import androidx.room.RoomDatabase
import dao.IdentityDao

/**
 * Kept abstract so Room generates the implementation, including the DAO getter.
 */
abstract class AppDatabase: RoomDatabase() {
    abstract fun getIdentityDao(): IdentityDao

    companion object {}
}
