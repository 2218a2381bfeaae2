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

import z1.c0.g_2;
import z1.c0.i;

/**
 * Defines the four-table schema and hands out one lazily built instance of each DAO per database.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The DAO fields are volatile so the unlocked read in each getter sees a fully built object.
     */
    public volatile ChartDao _chartDao;

    public volatile SettingsDao _settingsDao;

    public volatile MarketActivityDao _marketActivityDao;

    @Override
    public z1.f0.a.c f(z1.c0.a _configuration) {
        final i _openCallback = new i(_configuration, new i.a(5) {
            @Override
            public void a(z1.f0.a.b _db) {
                ((z1.f0.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `market_activity` (`tradingPairs` TEXT NOT NULL, `lastUpdateTimestamp` TEXT NOT NULL, `lastPrice` REAL NOT NULL, `lowestAsk` REAL NOT NULL, `highestBid` REAL NOT NULL, `volume` REAL NOT NULL, `change` REAL NOT NULL, `recast` REAL NOT NULL, `priceInUsdt` REAL NOT NULL, PRIMARY KEY(`tradingPairs`))");
                ((z1.f0.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))");
                ((z1.f0.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                ((z1.f0.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `settings_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFirstTime` INTEGER NOT NULL, `webSocketToken` TEXT NOT NULL, `starredEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `hash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `kycStatus` TEXT NOT NULL, `token` TEXT NOT NULL, `cookies` TEXT NOT NULL, `favorites` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `isUseBiometric` INTEGER NOT NULL, `isTermsAccepted` INTEGER NOT NULL, `lastAppUseTime` INTEGER NOT NULL, `searchHistory` TEXT)");
                ((z1.f0.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((z1.f0.a.f.a) _db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cdbaf3427916667f6126e0efcd6419e')");
            }

            @Override
            public void b(z1.f0.a.b _db) {
                ((z1.f0.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `market_activity`");
                ((z1.f0.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `chart_local_info`");
                ((z1.f0.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `chart_local_settings`");
                ((z1.f0.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `settings_user`");
                // Registered callbacks must not be null
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void c(z1.f0.a.b _db) {
                // Registered callbacks must not be null
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.h.get(_i));
                    }
                }
            }

            @Override
            public void d(z1.f0.a.b _db) {
                // The handle is stored before i(_db) and the registered callbacks run, so anything
                // they reach through this instance already sees the open database.
                AppDatabase_Impl.this.a_4 = _db;
                ((z1.f0.a.f.a) _db).b.execSQL("PRAGMA foreign_keys = ON");
                AppDatabase_Impl.this.i(_db);
                if (AppDatabase_Impl.this.h != null) {
                    // Callbacks get the database only after foreign keys are on, in list order.
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(z1.f0.a.b _db) {
            }

            @Override
            public void f(z1.f0.a.b _db) {
                z1.c0.q.b.a(_db);
            }

            // Compares each table in the database with the expected schema
            @Override
            public i.b g(z1.f0.a.b _db) {
                // Capacity equals the column count, 9. Each entry restates a column of the CREATE
                // statement: tradingPairs is TEXT, NOT NULL (true) and the primary key (1).
                final HashMap<String, z1.c0.q.d.a> _columnsMarketActivity = new HashMap<String, z1.c0.q.d.a>(9);
                _columnsMarketActivity.put("tradingPairs", new z1.c0.q.d.a("tradingPairs", "TEXT", true, 1, null, 1));
                _columnsMarketActivity.put("lastUpdateTimestamp", new z1.c0.q.d.a("lastUpdateTimestamp", "TEXT", true, 0, null, 1));
                _columnsMarketActivity.put("lastPrice", new z1.c0.q.d.a("lastPrice", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("lowestAsk", new z1.c0.q.d.a("lowestAsk", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("highestBid", new z1.c0.q.d.a("highestBid", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("volume", new z1.c0.q.d.a("volume", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("change", new z1.c0.q.d.a("change", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("recast", new z1.c0.q.d.a("recast", "REAL", true, 0, null, 1));
                _columnsMarketActivity.put("priceInUsdt", new z1.c0.q.d.a("priceInUsdt", "REAL", true, 0, null, 1));
                final HashSet<z1.c0.q.d.b> _foreignKeysMarketActivity = new HashSet<z1.c0.q.d.b>(0);
                final HashSet<z1.c0.q.d.d_2> _indicesMarketActivity = new HashSet<z1.c0.q.d.d_2>(0);
                final z1.c0.q.d _infoMarketActivity = new z1.c0.q.d("market_activity", _columnsMarketActivity, _foreignKeysMarketActivity, _indicesMarketActivity);
                final z1.c0.q.d _existingMarketActivity = z1.c0.q.d.a(_db, "market_activity");
                // Returns on the first mismatch, so only the earliest differing table, in creation
                // order, is reported and later tables are not checked.
                if (!_infoMarketActivity.equals(_existingMarketActivity)) {
                    // The message carries both the expected and the found description, so the
                    // difference can be read straight off it.
                    return new i.b(false, "market_activity(com.galtedex.models.market.MarketActivityEntity).\n"
                            + " Expected:\n" + _infoMarketActivity + "\n"
                            + " Found:\n" + _existingMarketActivity);
                }
                final HashMap<String, z1.c0.q.d.a> _columnsChartInfo = new HashMap<String, z1.c0.q.d.a>(1);
                _columnsChartInfo.put("nameChart", new z1.c0.q.d.a("nameChart", "TEXT", true, 1, null, 1));
                final HashSet<z1.c0.q.d.b> _foreignKeysChartInfo = new HashSet<z1.c0.q.d.b>(0);
                final HashSet<z1.c0.q.d.d_2> _indicesChartInfo = new HashSet<z1.c0.q.d.d_2>(0);
                final z1.c0.q.d _infoChartInfo = new z1.c0.q.d("chart_local_info", _columnsChartInfo, _foreignKeysChartInfo, _indicesChartInfo);
                final z1.c0.q.d _existingChartInfo = z1.c0.q.d.a(_db, "chart_local_info");
                if (!_infoChartInfo.equals(_existingChartInfo)) {
                    return new i.b(false, "chart_local_info(com.galtedex.datasource.database.entitie.ChartLocalInfo).\n"
                            + " Expected:\n" + _infoChartInfo + "\n"
                            + " Found:\n" + _existingChartInfo);
                }
                final HashMap<String, z1.c0.q.d.a> _columnsChartSettings = new HashMap<String, z1.c0.q.d.a>(6);
                // The boolean mirrors NOT NULL and the fourth value marks the primary key: this id
                // was created without NOT NULL, so it is false, while settings_user.id below is
                // true. A CREATE statement changed without changing these entries makes the
                // comparison fail.
                _columnsChartSettings.put("id", new z1.c0.q.d.a("id", "INTEGER", false, 1, null, 1));
                _columnsChartSettings.put("chartId", new z1.c0.q.d.a("chartId", "TEXT", true, 0, null, 1));
                _columnsChartSettings.put("nameId", new z1.c0.q.d.a("nameId", "TEXT", true, 0, null, 1));
                _columnsChartSettings.put("color", new z1.c0.q.d.a("color", "INTEGER", true, 0, null, 1));
                _columnsChartSettings.put("size", new z1.c0.q.d.a("size", "INTEGER", true, 0, null, 1));
                _columnsChartSettings.put("visibility", new z1.c0.q.d.a("visibility", "INTEGER", true, 0, null, 1));
                final HashSet<z1.c0.q.d.b> _foreignKeysChartSettings = new HashSet<z1.c0.q.d.b>(1);
                // Mirrors the FOREIGN KEY clause: chartId refers to chart_local_info.nameChart,
                // with NO ACTION on update and on delete.
                _foreignKeysChartSettings.add(new z1.c0.q.d.b("chart_local_info", "NO ACTION", "NO ACTION", Arrays.asList("chartId"), Arrays.asList("nameChart")));
                final HashSet<z1.c0.q.d.d_2> _indicesChartSettings = new HashSet<z1.c0.q.d.d_2>(0);
                final z1.c0.q.d _infoChartSettings = new z1.c0.q.d("chart_local_settings", _columnsChartSettings, _foreignKeysChartSettings, _indicesChartSettings);
                final z1.c0.q.d _existingChartSettings = z1.c0.q.d.a(_db, "chart_local_settings");
                if (!_infoChartSettings.equals(_existingChartSettings)) {
                    return new i.b(false, "chart_local_settings(com.galtedex.datasource.database.entitie.ChartLocalSettings).\n"
                            + " Expected:\n" + _infoChartSettings + "\n"
                            + " Found:\n" + _existingChartSettings);
                }
                final HashMap<String, z1.c0.q.d.a> _columnsSettingsUser = new HashMap<String, z1.c0.q.d.a>(17);
                _columnsSettingsUser.put("id", new z1.c0.q.d.a("id", "INTEGER", true, 1, null, 1));
                _columnsSettingsUser.put("isFirstTime", new z1.c0.q.d.a("isFirstTime", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("webSocketToken", new z1.c0.q.d.a("webSocketToken", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("starredEmail", new z1.c0.q.d.a("starredEmail", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("email", new z1.c0.q.d.a("email", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("nickname", new z1.c0.q.d.a("nickname", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("hash", new z1.c0.q.d.a("hash", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("createdAt", new z1.c0.q.d.a("createdAt", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("kycStatus", new z1.c0.q.d.a("kycStatus", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("token", new z1.c0.q.d.a("token", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("cookies", new z1.c0.q.d.a("cookies", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("favorites", new z1.c0.q.d.a("favorites", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("pinCode", new z1.c0.q.d.a("pinCode", "TEXT", true, 0, null, 1));
                _columnsSettingsUser.put("isUseBiometric", new z1.c0.q.d.a("isUseBiometric", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("isTermsAccepted", new z1.c0.q.d.a("isTermsAccepted", "INTEGER", true, 0, null, 1));
                _columnsSettingsUser.put("lastAppUseTime", new z1.c0.q.d.a("lastAppUseTime", "INTEGER", true, 0, null, 1));
                // searchHistory is the only column here that may be null, matching its CREATE
                // clause without NOT NULL.
                _columnsSettingsUser.put("searchHistory", new z1.c0.q.d.a("searchHistory", "TEXT", false, 0, null, 1));
                final HashSet<z1.c0.q.d.b> _foreignKeysSettingsUser = new HashSet<z1.c0.q.d.b>(0);
                final HashSet<z1.c0.q.d.d_2> _indicesSettingsUser = new HashSet<z1.c0.q.d.d_2>(0);
                final z1.c0.q.d _infoSettingsUser = new z1.c0.q.d("settings_user", _columnsSettingsUser, _foreignKeysSettingsUser, _indicesSettingsUser);
                final z1.c0.q.d _existingSettingsUser = z1.c0.q.d.a(_db, "settings_user");
                if (!_infoSettingsUser.equals(_existingSettingsUser)) {
                    return new i.b(false, "settings_user(com.galtedex.datasource.repositories.user.UserSettingsEntity).\n"
                            + " Expected:\n" + _infoSettingsUser + "\n"
                            + " Found:\n" + _existingSettingsUser);
                }
                // Reached only when all four tables match.
                return new i.b(true, null);
            }
        }, "3cdbaf3427916667f6126e0efcd6419e", "11829f38739ffe5cfb0afc9dde29195e");
        final Context _context = _configuration.b;
        final String _name = _configuration.c;
        // A null context fails here, before any helper configuration is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final z1.f0.a.c.b _sqliteConfig = new z1.f0.a.c.b(_context, _name, _openCallback, false);
        return _configuration.a.a(_sqliteConfig);
    }

    @Override
    public g_2 e() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These four names are exactly the tables the schema creates; the view map is empty
        // because the schema defines no views.
        return new g_2(this, _shadowTablesMap, _viewTables, "market_activity","chart_local_info","chart_local_settings","settings_user");
    }

    @Override
    public MarketActivityDao getMarketActivityDao() {
        // Unlocked fast path: once a DAO is set it is never replaced, so returning it needs no
        // lock.
        if (_marketActivityDao != null) {
            return _marketActivityDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so concurrent first calls build only one
                // MarketActivityDaoImpl.
                if(_marketActivityDao == null) {
                    _marketActivityDao = new MarketActivityDaoImpl(this);
                }
                return _marketActivityDao;
            }
        }
    }

    @Override
    public SettingsDao getSettingsDao() {
        if (_settingsDao != null) {
            return _settingsDao;
        } else {
            synchronized(this) {
                // Same double check as the market activity getter: at most one SettingsDaoImpl per
                // database.
                if(_settingsDao == null) {
                    _settingsDao = new SettingsDaoImpl(this);
                }
                return _settingsDao;
            }
        }
    }

    @Override
    public ChartDao getChartDao() {
        if (_chartDao != null) {
            return _chartDao;
        } else {
            synchronized(this) {
                // Same double check: at most one ChartDaoImpl per database.
                if(_chartDao == null) {
                    _chartDao = new ChartDaoImpl(this);
                }
                return _chartDao;
            }
        }
    }
}
