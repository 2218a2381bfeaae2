/*
 * Backs the app's Room database with four tables: market activity rows, chart names, per-chart
 * display settings and a user settings row. Room calls createOpenHelper, and its delegate then
 * drives the database's life. It creates the tables and records the identity hash on first
 * creation. It checks the live schema against the expected columns and keys. On every open it
 * enables foreign keys and starts change tracking. The tracker watches the same four tables,
 * clearAllTables empties them off the main thread, and the DAO getters build each DAO lazily, once
 * per database instance, under this object's lock.
 */
package com.galtedex.datasource.database;

import android.content.Context;

import core.data.local.chart.dao.ChartDao;
import core.data.local.chart.dao.ChartDaoImpl;
import core.data.local.store.dao.MarketActivityDao;
import core.data.local.store.dao.MarketActivityDaoImpl;
import core.data.local.store.dao.SettingsDao;
import core.data.local.store.dao.SettingsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Written once under the instance lock in getChartDao and read without it; volatile makes a
     * fully built instance visible to other threads.
     */
    public volatile ChartDao _chartDao;

    public volatile SettingsDao _settingsDao;

    public volatile MarketActivityDao _marketActivityDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
        // The 5 passed to the delegate is the schema version that RoomOpenHelper compares against
        // the stored database version to decide between creation and migration.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL, and tradingPairs is the primary key, so writing a row
                // with an existing pair collides with that key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `market_activity` (`tradingPairs` TEXT NOT NULL, `lastUpdateTimestamp` TEXT NOT NULL, `lastPrice` REAL NOT NULL, `lowestAsk` REAL NOT NULL, `highestBid` REAL NOT NULL, `volume` REAL NOT NULL, `change` REAL NOT NULL, `recast` REAL NOT NULL, `priceInUsdt` REAL NOT NULL, PRIMARY KEY(`tradingPairs`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))");
                // chartId must name an existing chart_local_info.nameChart once foreign keys are
                // on (see onOpen); unlike settings_user, id here lacks NOT NULL, which validation
                // mirrors as notNull false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // searchHistory is the only nullable column in this table; every other column must
                // be supplied on insert.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `settings_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFirstTime` INTEGER NOT NULL, `webSocketToken` TEXT NOT NULL, `starredEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `hash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `kycStatus` TEXT NOT NULL, `token` TEXT NOT NULL, `cookies` TEXT NOT NULL, `favorites` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `isUseBiometric` INTEGER NOT NULL, `isTermsAccepted` INTEGER NOT NULL, `lastAppUseTime` INTEGER NOT NULL, `searchHistory` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps room_master_table at a single fixed row, and the hash
                // stored here is the same string passed as the first hash argument to
                // RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cdbaf3427916667f6126e0efcd6419e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the tables one after another without a transaction of its own.
                _db.execSQL("DROP TABLE IF EXISTS `market_activity`");
                _db.execSQL("DROP TABLE IF EXISTS `chart_local_info`");
                _db.execSQL("DROP TABLE IF EXISTS `chart_local_settings`");
                _db.execSQL("DROP TABLE IF EXISTS `settings_user`");
                // Registered callbacks must not be null
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks must not be null
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored before the tracker is set up so that later calls on this
                // instance see the opened connection.
                AppDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Tracking must start before callbacks run so that writes made from a callback's
                // onOpen are already observed.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after any migration step and before the schema check.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each table in the database with the expected schema
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes the name, the type, whether NOT NULL is set, the position
                // within the primary key (0 for none) and a default value (none here); the map
                // sizes equal the column counts.
                final HashMap<String, TableInfo.Column> _columnsMarketActivity = new HashMap<String, TableInfo.Column>(9);
                _columnsMarketActivity.put("tradingPairs", new TableInfo.Column("tradingPairs", "TEXT", true, 1, null, 1));
                _columnsMarketActivity.put("lastUpdateTimestamp", new TableInfo.Column("lastUpdateTimestamp", "TEXT", true, 0, null, 1));
                _columnsMarketActivity.put("lastPrice", new TableInfo.Column("lastPrice", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("lowestAsk", new TableInfo.Column("lowestAsk", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("highestBid", new TableInfo.Column("highestBid", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("change", new TableInfo.Column("change", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("recast", new TableInfo.Column("recast", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("priceInUsdt", new TableInfo.Column("priceInUsdt", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMarketActivity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMarketActivity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMarketActivity = new TableInfo("market_activity", _columnsMarketActivity, _foreignKeysMarketActivity, _indicesMarketActivity);
                // Reads the live layout with SQLite table info queries, so a missing table yields
                // a TableInfo that will not equal the expected one.
                final TableInfo _existingMarketActivity = TableInfo.read(_db, "market_activity");
                // The check stops at the first mismatched table, in the order market_activity,
                // chart_local_info, chart_local_settings, settings_user, and the message shows
                // both the expected and the found layout.
                if (!_infoMarketActivity.equals(_existingMarketActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "market_activity(com.galtedex.models.market.MarketActivityEntity).\n"
                            + " Expected:\n" + _infoMarketActivity + "\n"
                            + " Found:\n" + _existingMarketActivity);
                }
                final HashMap<String, TableInfo.Column> _columnsChartInfo = new HashMap<String, TableInfo.Column>(1);
                _columnsChartInfo.put("nameChart", new TableInfo.Column("nameChart", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChartInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChartInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChartInfo = new TableInfo("chart_local_info", _columnsChartInfo, _foreignKeysChartInfo, _indicesChartInfo);
                final TableInfo _existingChartInfo = TableInfo.read(_db, "chart_local_info");
                if (!_infoChartInfo.equals(_existingChartInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "chart_local_info(com.galtedex.datasource.database.entitie.ChartLocalInfo).\n"
                            + " Expected:\n" + _infoChartInfo + "\n"
                            + " Found:\n" + _existingChartInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsChartSettings = new HashMap<String, TableInfo.Column>(6);
                // Example: this id is declared with no NOT NULL, so notNull is false, while
                // settings_user.id below is declared NOT NULL and uses true; a mismatch in that
                // flag alone fails validation.
                _columnsChartSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsChartSettings.put("chartId", new TableInfo.Column("chartId", "TEXT", true, 0, null, 1));
                _columnsChartSettings.put("nameId", new TableInfo.Column("nameId", "TEXT", true, 0, null, 1));
                _columnsChartSettings.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                _columnsChartSettings.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsChartSettings.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChartSettings = new HashSet<TableInfo.ForeignKey>(1);
                // The expected reference carries the same NO ACTION rules as the CREATE statement;
                // a different action on the live table makes the sets unequal.
                _foreignKeysChartSettings.add(new TableInfo.ForeignKey("chart_local_info", "NO ACTION", "NO ACTION", Arrays.asList("chartId"), Arrays.asList("nameChart")));
                final HashSet<TableInfo.Index> _indicesChartSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChartSettings = new TableInfo("chart_local_settings", _columnsChartSettings, _foreignKeysChartSettings, _indicesChartSettings);
                final TableInfo _existingChartSettings = TableInfo.read(_db, "chart_local_settings");
                if (!_infoChartSettings.equals(_existingChartSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "chart_local_settings(com.galtedex.datasource.database.entitie.ChartLocalSettings).\n"
                            + " Expected:\n" + _infoChartSettings + "\n"
                            + " Found:\n" + _existingChartSettings);
                }
                final HashMap<String, TableInfo.Column> _columnsSettingsUser = new HashMap<String, TableInfo.Column>(17);
                _columnsSettingsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSettingsUser.put("isFirstTime", new TableInfo.Column("isFirstTime", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("webSocketToken", new TableInfo.Column("webSocketToken", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("starredEmail", new TableInfo.Column("starredEmail", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("kycStatus", new TableInfo.Column("kycStatus", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("cookies", new TableInfo.Column("cookies", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("favorites", new TableInfo.Column("favorites", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("pinCode", new TableInfo.Column("pinCode", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("isUseBiometric", new TableInfo.Column("isUseBiometric", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("isTermsAccepted", new TableInfo.Column("isTermsAccepted", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("lastAppUseTime", new TableInfo.Column("lastAppUseTime", "INTEGER", true, 0, null, 1));
                // false matches the nullable searchHistory column in the CREATE statement.
                _columnsSettingsUser.put("searchHistory", new TableInfo.Column("searchHistory", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettingsUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettingsUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettingsUser = new TableInfo("settings_user", _columnsSettingsUser, _foreignKeysSettingsUser, _indicesSettingsUser);
                final TableInfo _existingSettingsUser = TableInfo.read(_db, "settings_user");
                if (!_infoSettingsUser.equals(_existingSettingsUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings_user(com.galtedex.datasource.repositories.user.UserSettingsEntity).\n"
                            + " Expected:\n" + _infoSettingsUser + "\n"
                            + " Found:\n" + _existingSettingsUser);
                }
                // Reached only after all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3cdbaf3427916667f6126e0efcd6419e", "11829f38739ffe5cfb0afc9dde29195e");
        final Context _context = _configuration.context;
        final String _name = _configuration.name;
        // Rejects a configuration without a context before the SQLite configuration builder is
        // given it.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The database file is opened later, through the returned helper, which is when the
        // delegate's callbacks run.
        return _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no FTS shadow tables or views, so both maps are empty and changes are tracked
        // on these four table names.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_activity","chart_local_info","chart_local_settings","settings_user");
    }

    /** Empties every table in one transaction (foreign keys deferred), as Room's generated code does. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes, checkpoint and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // chart_local_settings is emptied before chart_local_info because its rows point at
            // chart names; with the deferred check the order matters less, but the parent table is
            // empty before commit either way.
            _db.delete("chart_local_settings", null, null);
            _db.delete("chart_local_info", null, null);
            _db.delete("market_activity", null, null);
            _db.delete("settings_user", null, null);
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a delete throws, and without setTransactionSuccessful
            // the deletes are rolled back.
            super.endTransaction();
            // The full checkpoint pushes the write-ahead log into the main file before it is
            // compacted; the cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller had opened
            // one around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MarketActivityDao getMarketActivityDao() {
        // Double-checked locking: the unlocked read covers the common case, and the second check
        // inside the lock stops two threads from each creating an instance.
        if (_marketActivityDao != null) {
            return _marketActivityDao;
        } else {
            synchronized(this) {
                if(_marketActivityDao == null) {
                    _marketActivityDao = new MarketActivityDaoImpl(this);
                }
                return _marketActivityDao;
            }
        }
    }

    @Override
    public SettingsDao getSettingsDao() {
        // Same lazy single-instance pattern as getMarketActivityDao, guarded by the same lock on
        // this database.
        if (_settingsDao != null) {
            return _settingsDao;
        } else {
            synchronized(this) {
                if(_settingsDao == null) {
                    _settingsDao = new SettingsDaoImpl(this);
                }
                return _settingsDao;
            }
        }
    }

    @Override
    public ChartDao getChartDao() {
        // Returns the same ChartDaoImpl on every call after the first, built with this database as
        // its owner.
        if (_chartDao != null) {
            return _chartDao;
        } else {
            synchronized(this) {
                if(_chartDao == null) {
                    _chartDao = new ChartDaoImpl(this);
                }
                return _chartDao;
            }
        }
    }
}
