package com.galtedex.whitebitu.identity;

import F2.m_2;
import F2.t_2;

import J2.g_2;
import J2.h_2;

import androidx.room.RoomDatabase;

import dao.IdentityDao;
import dao.IdentityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with one table, identity_records, and no migrations.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked fast path in getIdentityDao sees a fully built DAO.
   */
  private volatile IdentityDao _identityDao;

  @Override
  protected h_2 h(final F2.e_2 config) {
    final t_2 _openCallback = new t_2(config, new t_2.b_2(1) {
      @Override
      public void a(final g_2 db) {
        // id is the primary key and neither column may be null. IF NOT EXISTS makes a rerun of
        // this step harmless.
        db.E("CREATE TABLE IF NOT EXISTS `identity_records` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this id. The hash is the same as the first
        // string passed to t_2 below, so keep the two in step.
        db.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b662a8945e63746202f81ad853b1673')");
      }

      @Override
      public void b(final g_2 db) {
        // Drops the only table, then passes db to each registered callback. A null callback list
        // is skipped.
        db.E("DROP TABLE IF EXISTS `identity_records`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.h.get(_i)).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.h.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // The open database is stored before u and the callbacks run.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.u(db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.h.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public void f(final g_2 db) {
        H2.b_2.a(db);
      }

      @Override
      public t_2.c_2 g(
          final g_2 db) {
        final HashMap<String, H2.e_2.a_2> _columnsIdentityRecords = new HashMap<String, H2.e_2.a_2>(2);
        _columnsIdentityRecords.put("id", new H2.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsIdentityRecords.put("value", new H2.e_2.a_2("value", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysIdentityRecords = new HashSet<>(0);
        final HashSet _indicesIdentityRecords = new HashSet<>(0);
        final H2.e_2 _infoIdentityRecords = new H2.e_2("identity_records", _columnsIdentityRecords, _foreignKeysIdentityRecords, _indicesIdentityRecords);
        final H2.e_2 _existingIdentityRecords = H2.e_2.a(db, "identity_records");
        // If the table read from db differs from the expected description, the check fails and the
        // message shows both.
        if (!_infoIdentityRecords.equals(_existingIdentityRecords)) {
          return new t_2.c_2(false, "identity_records(com.galtedex.whitebitu.identity.IdentityRecordEntity).\n"
                  + " Expected:\n" + _infoIdentityRecords + "\n"
                  + " Found:\n" + _existingIdentityRecords);
        }
        return new t_2.c_2(true, null);
      }
    }, "9b662a8945e63746202f81ad853b1673", "1bd984101c26b76fc03a09f189cc2217");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected m_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, and identity_records is the only table tracked.
    return new m_2(this, _shadowTablesMap, _viewTables, "identity_records");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set o() {
    // There are no auto-migration specs and no auto-migrations (see j).
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<G2.b_2> j(
      final Map autoMigrationSpecs) {
    return Arrays.asList(new G2.b_2[0]);
  }

  @Override
  public IdentityDao getIdentityDao() {
    // Lazy, double-checked creation that locks on this, so at most one DAO instance is ever
    // created.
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
