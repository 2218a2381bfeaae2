/*
 * Room's concrete database for schema version 9, holding five tables: chart names, per-chart line
 * settings keyed to them, user settings, a pair-to-time-frame map and string identity records.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates those
 * tables, then builds the SQLite open helper from the passed configuration. The same five table
 * names recur in createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and
 * clearAllTables. Adding or renaming a table therefore means editing every one of these lists
 * together with the identity hash. The DAO getters each create one instance lazily, and all of
 * them share this database object.
 */
package com.galtedex.whitebitu.utils.update.datasource.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao;
import com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao_Impl;
import com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao;
import com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao_Impl;
import com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao;
import com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao_Impl;

import identity.IdentityRecordDao;
import identity.IdentityRecordDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabaseOld_Impl extends AppDatabaseOld {
  // Each DAO field starts null and is filled once by its getter. volatile lets the getter's
  // unlocked first check see a fully built instance that another thread made.
  private volatile UserSettingsDao _userSettingsDao;

  private volatile ChartSettingsDao _chartSettingsDao;

  private volatile PairTimeFrameDao _pairTimeFrameDao;

  private volatile IdentityRecordDao _identityRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version Room compares with the file on disk. The first string after the
    // delegate must equal the hash that createAllTables writes into room_master_table, which Room
    // reads on open to tell whether the file was built for this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Creates the tables for a new file, and IF NOT EXISTS leaves any table already present
        // untouched. Once foreign keys are on, every chart_local_settings.chartId must match an
        // existing chart_local_info.nameChart. Neither rule cascades, so a chart row that settings
        // still point at cannot be deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // searchHistory is the only settings_user column allowed to be null. Every other column
        // except the auto-filled id must be given a value on each insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFirstTime` INTEGER NOT NULL, `webSocketToken` TEXT NOT NULL, `starredEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `name` TEXT NOT NULL, `tag` TEXT NOT NULL, `nicknameChangesLeft` INTEGER NOT NULL, `hash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `kycStatus` TEXT NOT NULL, `token` TEXT NOT NULL, `cookies` TEXT NOT NULL, `favorites` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `isUseBiometric` INTEGER NOT NULL, `isTermsAccepted` INTEGER NOT NULL, `lastAppUseTime` INTEGER NOT NULL, `searchHistory` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pair_time_frame` (`pair` TEXT NOT NULL, `timeFrame` INTEGER NOT NULL, PRIMARY KEY(`pair`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity_records` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity hash in the row with id 42. INSERT OR REPLACE keeps
        // that a single row even if this step runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da940a2372eeaa491834b2b98b1c8e7e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for destructive migration: all five tables are dropped, then each registered
        // callback is told before Room rebuilds the tables through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `chart_local_info`");
        db.execSQL("DROP TABLE IF EXISTS `chart_local_settings`");
        db.execSQL("DROP TABLE IF EXISTS `settings_user`");
        db.execSQL("DROP TABLE IF EXISTS `pair_time_frame`");
        db.execSQL("DROP TABLE IF EXISTS `identity_records`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Only forwards to the registered callbacks, because createAllTables has already built the
        // tables when this runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first so the steps and callbacks that follow see the open connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares invalidation tracking on this connection before any registered onOpen callback
        // runs.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before the migration steps and removes Room's FTS sync triggers from the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // For each of the five tables in turn, builds the expected TableInfo and compares it with
      // what TableInfo.read finds in the file. The first mismatch returns false with both
      // descriptions, and Room reports that text as a failed migration. Only the first bad table
      // is named, because the method returns at once.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChartLocalInfo = new HashMap<String, TableInfo.Column>(1);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not part of it), default value and origin. For example, nameChart is TEXT, not null and
        // key position 1.
        _columnsChartLocalInfo.put("nameChart", new TableInfo.Column("nameChart", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChartLocalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChartLocalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChartLocalInfo = new TableInfo("chart_local_info", _columnsChartLocalInfo, _foreignKeysChartLocalInfo, _indicesChartLocalInfo);
        final TableInfo _existingChartLocalInfo = TableInfo.read(db, "chart_local_info");
        if (!_infoChartLocalInfo.equals(_existingChartLocalInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chart_local_info(com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalInfo).\n"
                  + " Expected:\n" + _infoChartLocalInfo + "\n"
                  + " Found:\n" + _existingChartLocalInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsChartLocalSettings = new HashMap<String, TableInfo.Column>(6);
        // The not-null flag is false here because the CREATE statement declares id as INTEGER
        // PRIMARY KEY AUTOINCREMENT without NOT NULL. settings_user.id spells out NOT NULL, so it
        // expects true. Changing either the SQL or this entry alone fails validation.
        _columnsChartLocalSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartLocalSettings.put("chartId", new TableInfo.Column("chartId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartLocalSettings.put("nameId", new TableInfo.Column("nameId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartLocalSettings.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartLocalSettings.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChartLocalSettings.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChartLocalSettings = new HashSet<TableInfo.ForeignKey>(1);
        // Must mirror the FOREIGN KEY clause exactly: parent table, both NO ACTION rules, and
        // chartId paired with nameChart.
        _foreignKeysChartLocalSettings.add(new TableInfo.ForeignKey("chart_local_info", "NO ACTION", "NO ACTION", Arrays.asList("chartId"), Arrays.asList("nameChart")));
        final HashSet<TableInfo.Index> _indicesChartLocalSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChartLocalSettings = new TableInfo("chart_local_settings", _columnsChartLocalSettings, _foreignKeysChartLocalSettings, _indicesChartLocalSettings);
        final TableInfo _existingChartLocalSettings = TableInfo.read(db, "chart_local_settings");
        if (!_infoChartLocalSettings.equals(_existingChartLocalSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "chart_local_settings(com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings).\n"
                  + " Expected:\n" + _infoChartLocalSettings + "\n"
                  + " Found:\n" + _existingChartLocalSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsSettingsUser = new HashMap<String, TableInfo.Column>(20);
        _columnsSettingsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("isFirstTime", new TableInfo.Column("isFirstTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("webSocketToken", new TableInfo.Column("webSocketToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("starredEmail", new TableInfo.Column("starredEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("nicknameChangesLeft", new TableInfo.Column("nicknameChangesLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("kycStatus", new TableInfo.Column("kycStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("cookies", new TableInfo.Column("cookies", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("favorites", new TableInfo.Column("favorites", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("pinCode", new TableInfo.Column("pinCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("isUseBiometric", new TableInfo.Column("isUseBiometric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("isTermsAccepted", new TableInfo.Column("isTermsAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettingsUser.put("lastAppUseTime", new TableInfo.Column("lastAppUseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected nullable, matching the TEXT column declared without NOT NULL.
        _columnsSettingsUser.put("searchHistory", new TableInfo.Column("searchHistory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettingsUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettingsUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettingsUser = new TableInfo("settings_user", _columnsSettingsUser, _foreignKeysSettingsUser, _indicesSettingsUser);
        final TableInfo _existingSettingsUser = TableInfo.read(db, "settings_user");
        if (!_infoSettingsUser.equals(_existingSettingsUser)) {
          return new RoomOpenHelper.ValidationResult(false, "settings_user(com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsEntity).\n"
                  + " Expected:\n" + _infoSettingsUser + "\n"
                  + " Found:\n" + _existingSettingsUser);
        }
        final HashMap<String, TableInfo.Column> _columnsPairTimeFrame = new HashMap<String, TableInfo.Column>(2);
        _columnsPairTimeFrame.put("pair", new TableInfo.Column("pair", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPairTimeFrame.put("timeFrame", new TableInfo.Column("timeFrame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPairTimeFrame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPairTimeFrame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPairTimeFrame = new TableInfo("pair_time_frame", _columnsPairTimeFrame, _foreignKeysPairTimeFrame, _indicesPairTimeFrame);
        final TableInfo _existingPairTimeFrame = TableInfo.read(db, "pair_time_frame");
        if (!_infoPairTimeFrame.equals(_existingPairTimeFrame)) {
          return new RoomOpenHelper.ValidationResult(false, "pair_time_frame(com.galtedex.whitebitu.utils.update.datasource.database.entitie.PairTimeFrame).\n"
                  + " Expected:\n" + _infoPairTimeFrame + "\n"
                  + " Found:\n" + _existingPairTimeFrame);
        }
        final HashMap<String, TableInfo.Column> _columnsIdentityRecords = new HashMap<String, TableInfo.Column>(2);
        _columnsIdentityRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityRecords.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentityRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentityRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIdentityRecords = new TableInfo("identity_records", _columnsIdentityRecords, _foreignKeysIdentityRecords, _indicesIdentityRecords);
        final TableInfo _existingIdentityRecords = TableInfo.read(db, "identity_records");
        if (!_infoIdentityRecords.equals(_existingIdentityRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_records(com.galtedex.whitebitu.identity.IdentityRecordEntity).\n"
                  + " Expected:\n" + _infoIdentityRecords + "\n"
                  + " Found:\n" + _existingIdentityRecords);
        }
        // Reached only when all five tables match their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "da940a2372eeaa491834b2b98b1c8e7e", "b4635829bd4b35a24b43ae0c7ab6ff51");
    // Builds the helper from the configuration's own factory, context and name, with the
    // RoomOpenHelper as its callback. Create, upgrade and open events therefore all pass through
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty. The five names are the tables
    // whose writes Room tracks to notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chart_local_info","chart_local_settings","settings_user","pair_time_frame","identity_records");
  }

  @Override
  public void clearAllTables() {
    // Room's assertNotMainThread throws on the main thread unless main-thread queries were allowed
    // on the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // defer_foreign_keys postpones foreign-key checks until commit, so the order of the deletes
      // does not trip the chart constraint. Both chart tables are empty by commit, so the check
      // passes.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `chart_local_settings`");
      _db.execSQL("DELETE FROM `chart_local_info`");
      _db.execSQL("DELETE FROM `settings_user`");
      _db.execSQL("DELETE FROM `pair_time_frame`");
      _db.execSQL("DELETE FROM `identity_records`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a delete throws, and it rolls back in that case because
      // setTransactionSuccessful was skipped. The FULL checkpoint then copies the write-ahead log
      // into the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // endTransaction above leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters supplied on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserSettingsDao.class, UserSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChartSettingsDao.class, ChartSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PairTimeFrameDao.class, PairTimeFrameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityRecordDao.class, IdentityRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist for this schema, so an empty list is returned.
    return Arrays.asList(new Migration[]{});
  }

  @Override
  public UserSettingsDao userSettingsDao() {
    // Double-checked lazy creation: the unlocked read serves the common case. The recheck inside
    // synchronized(this) stops two threads that both saw null from building two DAOs. The other
    // three getters follow the same pattern, each with its own field.
    if (_userSettingsDao != null) {
      return _userSettingsDao;
    } else {
      synchronized(this) {
        if(_userSettingsDao == null) {
          // The DAO is built with this database, so its queries run through this instance.
          _userSettingsDao = new UserSettingsDao_Impl(this);
        }
        return _userSettingsDao;
      }
    }
  }

  @Override
  public ChartSettingsDao chartSettingsDao() {
    if (_chartSettingsDao != null) {
      return _chartSettingsDao;
    } else {
      synchronized(this) {
        if(_chartSettingsDao == null) {
          _chartSettingsDao = new ChartSettingsDao_Impl(this);
        }
        return _chartSettingsDao;
      }
    }
  }

  @Override
  public PairTimeFrameDao pairTimeFrameDao() {
    if (_pairTimeFrameDao != null) {
      return _pairTimeFrameDao;
    } else {
      synchronized(this) {
        if(_pairTimeFrameDao == null) {
          _pairTimeFrameDao = new PairTimeFrameDao_Impl(this);
        }
        return _pairTimeFrameDao;
      }
    }
  }

  @Override
  public IdentityRecordDao identityRecordDao() {
    if (_identityRecordDao != null) {
      return _identityRecordDao;
    } else {
      synchronized(this) {
        if(_identityRecordDao == null) {
          _identityRecordDao = new IdentityRecordDao_Impl(this);
        }
        return _identityRecordDao;
      }
    }
  }
}
