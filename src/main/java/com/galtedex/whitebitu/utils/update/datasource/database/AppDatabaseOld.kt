/*
 * Builds the Room database holding identity records, user settings, pair time frames and chart
 * settings, and exposes one DAO per group through the abstract accessors. Each invoke call runs
 * the builder again and stores the result in instance. clearAllTables also goes through invoke, so
 * it opens a fresh database object before wiping it.
 */
package com.galtedex.whitebitu.utils.update.datasource.database

import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.Room
import com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao
import com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao
import com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao
import identity.IdentityRecordDao

abstract class AppDatabaseOld : RoomDatabase() {

    companion object {
        private const val DB_NAME = "galtedex.db"

        /**
         * Empty step from schema 8 to 9, registered so Room can open a version-8 file without a
         * missing-migration error.
         */
        private val MIGRATION = object : androidx.room.migration.Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nothing to migrate from 8 to 9
            }
        }

        @Volatile
        private var instance: AppDatabaseOld? = null
        private val LOCK = Any()

        /**
         * Each call builds a new database object rather than reusing instance, then puts the new
         * object in instance.
         */
        operator fun invoke(context: Context) = buildDatabase(
            context
        ).also {
            instance = it
        }

        /**
         * allowMainThreadQueries lets callers run DAO methods on the main thread without Room
         * rejecting the call.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabaseOld::class.java,
                DB_NAME
            )
                .addMigrations(MIGRATION)
                .allowMainThreadQueries()
                .build()

        fun clearAllTables(context: Context) {
            invoke(context).clearAllTables()
        }
    }


    abstract fun identityRecordDao(): IdentityRecordDao
    abstract fun userSettingsDao(): UserSettingsDao

    abstract fun pairTimeFrameDao(): PairTimeFrameDao

    abstract fun chartSettingsDao(): ChartSettingsDao

}
