/*
 * Room database implementation holding one table, identity_records, keyed by a text id with a
 * non-null text value. The open helper from createOpenHelper creates the tables on first use and
 * checks the on-disk schema against an expected TableInfo. It also forwards lifecycle events to
 * registered callbacks and stores the opened database for the invalidation tracker. getIdentityDao
 * lazily builds one IdentityDao_Impl bound to this database.
 */
package com.galtedex.whitebitu.identity;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.IdentityDao;
import dao.IdentityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile IdentityDao _identityDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate version 1 is the schema version; opening a database at another version needs a
    // migration, and getAutoMigrations supplies none.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity_records` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The hash stored in room_master_table must equal the identity hash passed to
        // RoomOpenHelper below; Room reads it back on open to tell whether the schema changed.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b662a8945e63746202f81ad853b1673')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `identity_records`");
        // Callbacks hear of the destructive migration only after the table is dropped; a null list
        // means none were registered.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The database is stored first and the tracker started next, so user onOpen callbacks run
        // against a fully opened instance.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsIdentityRecords = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, not-null, primary-key position, default value and
        // creation source; id is key position 1, while value's 0 means it is not part of the key.
        _columnsIdentityRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsIdentityRecords.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysIdentityRecords = new HashSet<>(0);
        final HashSet _indicesIdentityRecords = new HashSet<>(0);
        final TableInfo _infoIdentityRecords = new TableInfo("identity_records", _columnsIdentityRecords, _foreignKeysIdentityRecords, _indicesIdentityRecords);
        // TableInfo.read describes the live table, so any difference in columns, keys, foreign
        // keys or indices fails the equals check below.
        final TableInfo _existingIdentityRecords = TableInfo.read(db, "identity_records");
        if (!_infoIdentityRecords.equals(_existingIdentityRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_records(com.galtedex.whitebitu.identity.IdentityRecordEntity).\n"
                  + " Expected:\n" + _infoIdentityRecords + "\n"
                  + " Found:\n" + _existingIdentityRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b662a8945e63746202f81ad853b1673", "1bd984101c26b76fc03a09f189cc2217");
    // The database name and this callback go into the configuration, and the factory from config
    // builds the helper, so that factory decides how SQLite is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only identity_records is observed; the empty maps mean no shadow tables and no views feed
    // into it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "identity_records");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by DAO class; IdentityDao_Impl lists the converters its queries need.
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map autoMigrationSpecs) {
    // An empty array yields an empty list, matching the empty spec set above: there are no
    // automatic migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public IdentityDao getIdentityDao() {
    // Unlocked fast path; the volatile field makes a DAO created by another thread visible here.
    // The lock below guards only first creation, so every caller gets the same instance.
    if (_identityDao != null) {
      return _identityDao;
    } else {
      synchronized(this) {
        if(_identityDao == null) {
          _identityDao = new IdentityDao_Impl(this);
        }
        return _identityDao;
      }
    }
  }
}
