/*
 * Room database holding identity records, kept as one process-wide instance built lazily from the
 * application context.
 */
package com.galtedex.whitebitu.identity

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.IdentityDao

abstract class AppDatabase: RoomDatabase() {
    abstract fun getIdentityDao(): IdentityDao

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // One transaction clears the table wholly or, on a throw, not at all.
            beginTransaction()
            db.execSQL("DELETE FROM `identity_records`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        private const val DB_NAME = "identity.db"

        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
    }
}
