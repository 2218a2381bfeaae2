/*
 * Declares the Room database for market activity, chart settings and user settings, and hands out
 * one shared instance. getInstance builds it lazily with double-checked locking. buildDatabase
 * registers a migration for each step from version 1 to 5, so an older file is upgraded in
 * sequence; a version 2 file runs 2 to 3, then 3 to 4, then 4 to 5. When Room finds no chain of
 * these migrations to version 5, it recreates the database and drops its data.
 */
package com.galtedex.datasource.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.galtedex.models.market.MarketActivityEntity
import core.data.local.chart.dao.ChartDao
import core.data.local.store.dao.MarketActivityDao
import core.data.local.store.dao.SettingsDao

/**
 * Room compares the stored schema against this version. Raising it needs a matching Migration in
 * buildDatabase, or the destructive fallback empties the file.
 */
@Database(
        entities = [
            MarketActivityEntity::class,
            LocalTablesSettingsEntity::class,
            LocalTablesInfoEntity::class,
            SettingsUserEntity::class,
        ],
        version = 5
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getMarketActivityDao(): MarketActivityDao
    abstract fun getSettingsDao(): SettingsDao
    abstract fun getChartDao(): ChartDao

    companion object {

        /**
         * Volatile so a reference written under the lock is visible to the unlocked read in
         * getInstance on other threads.
         */
        @Volatile
        private var instance: AppDatabase? = null
        private val lock = Any()

        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) = database.run {
                execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))")
                // chartId is declared as a foreign key onto chart_local_info.nameChart, with no
                // action on update or delete.
                execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // Recreates Room's master table and writes a fixed identity hash into it. Room
                // compares that hash against the compiled schema when it opens the file.
                execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                execSQL("DROP TABLE room_master_table")
                execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ad806a2d8c25db89acaca0763b206a6')")
            }
        }

        private val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.run {
                    // Both chart tables are dropped and recreated with the same definitions as
                    // version 2, so chart rows stored before this step are lost.
                    execSQL("DROP TABLE chart_local_info")
                    execSQL("DROP TABLE chart_local_settings")
                    execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))")
                    execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                }
            }
        }

        private val migration3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Every column is NOT NULL except searchHistory, so inserts must supply all other
                // fields.
                database.execSQL("CREATE TABLE IF NOT EXISTS `settings_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFirstTime` INTEGER NOT NULL, `webSocketToken` TEXT NOT NULL, `starredEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `hash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `kycStatus` TEXT NOT NULL, `token` TEXT NOT NULL, `cookies` TEXT NOT NULL, `favorites` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `isUseBiometric` INTEGER NOT NULL, `isTermsAccepted` INTEGER NOT NULL, `lastAppUseTime` INTEGER NOT NULL, `searchHistory` TEXT)")
            }
        }

        private val migration4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column, so existing market_activity
                // rows get priceInUsdt 0.0.
                database.execSQL("ALTER TABLE `market_activity` ADD COLUMN `priceInUsdt` REAL NOT NULL DEFAULT 0.0")
            }
        }

        /**
         * The first check skips the lock once the instance exists. The second, inside the lock,
         * stops two threads that both saw null from building two databases.
         */
        fun getInstance(context: Context): AppDatabase {
            val i = instance
            if (i != null) {
                return i
            }
            synchronized(lock) {
                val i2 = instance
                if (i2 != null) {
                    return i2
                }
                val instance = buildDatabase(context)
                this.instance = instance
                return instance
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // The fixed file name means every caller opens the same on-disk database. Migrations
            // are applied in version order, whatever order they are added in.
            return Room.databaseBuilder(context, AppDatabase::class.java, "galtedex.db")
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
