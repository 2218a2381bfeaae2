/*
 * Implements IdentityDao over Room: put runs a prepared INSERT OR REPLACE inside a transaction,
 * get runs a pooled one-row query, and delete reuses one shared DELETE statement. Each call first
 * checks that it is not inside a suspending transaction on this thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galtedex.whitebitu.identity.IdentityRecordEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO over identity_records, written in the form of Room's generated DAOs.
 */
public class IdentityDao_Impl implements IdentityDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO; binds id then value in the column order of its query.
   */
  private final EntityInsertionAdapter<IdentityRecordEntity> __insertionAdapterOfIdentityRecordEntity;

  /**
   * One statement reused across calls; acquire hands it out and release returns it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IdentityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentityRecordEntity = new EntityInsertionAdapter<IdentityRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `identity_records` (`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IdentityRecordEntity value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getValue());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM identity_records WHERE id = ?";
      }
    };
  }

  /**
   * Columns are plain strings, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public IdentityRecordEntity get(String id) {
    // One bound argument; the acquired query comes from Room's pool and goes back on release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM identity_records WHERE id = ? LIMIT 1", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // An empty cursor returns null.
      if (_cursor.moveToFirst()) {
        return new IdentityRecordEntity(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfValue));
      }
      return null;
    } finally {
      // Closing and releasing happen even when a column is missing and getColumnIndexOrThrow
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void put(IdentityRecordEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    try {
      __insertionAdapterOfIdentityRecordEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      // The deleted row count is not read: an unknown id deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement is free for the next delete.
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
