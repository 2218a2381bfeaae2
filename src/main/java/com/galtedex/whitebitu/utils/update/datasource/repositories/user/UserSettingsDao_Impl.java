/*
 * Stores and reads one user-settings record in the settings_user table through Room. The
 * constructor prepares three write statements: an insert-or-replace adapter shared by init and
 * put, an update-or-replace adapter used by update, and a delete-all statement used by delete.
 * Reads go through get, which queries once on the calling thread, or through observe, which gives
 * Room a callable that re-runs the same query whenever the table changes. Three list fields are
 * stored as strings through the shared ListConverter. Every operation opens a Sentry child span,
 * but only when a parent span is active.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.user;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.ListConverter;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDao_Impl implements UserSettingsDao {
  // Database handle shared by all adapters and queries; every write method runs its statement
  // inside a transaction opened on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by init and put, so both methods write the same
  // twenty columns in the same order.
  private final EntityInsertionAdapter<UserSettingsEntity> __insertionAdapterOfUserSettingsEntity;

  // Used only by update; its bind fills twenty-one placeholders because the id appears both in SET
  // and in WHERE.
  private final EntityDeletionOrUpdateAdapter<UserSettingsEntity> __updateAdapterOfUserSettingsEntity;

  // Room pools this statement; callers must acquire it and later release it, as delete does in its
  // finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Converts the cookies, favorites and searchHistory lists to strings on write and back on read;
  // one instance serves both adapters and both queries.
  private final ListConverter __listConverter = new ListConverter();

  // Only prepares statements; nothing touches the database until one of the DAO methods runs.
  public UserSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL through createQuery and maps an entity onto its
    // placeholders through bind; Room calls both when insert runs.
    this.__insertionAdapterOfUserSettingsEntity = new EntityInsertionAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder numbers used in bind below. nullif(?,
        // 0) turns a bound id of 0 into NULL, so an entity built with id 0 is inserted with a NULL
        // id, while any other id is stored as given. OR REPLACE means that a row clashing on a
        // unique constraint, such as the same id, is removed and the new one is inserted instead
        // of the insert failing.
        return "INSERT OR REPLACE INTO `settings_user` (`id`,`isFirstTime`,`webSocketToken`,`starredEmail`,`email`,`nickname`,`name`,`tag`,`nicknameChangesLeft`,`hash`,`createdAt`,`kycStatus`,`token`,`cookies`,`favorites`,`pinCode`,`isUseBiometric`,`isTermsAccepted`,`lastAppUseTime`,`searchHistory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds placeholders 1 to 20 in the column order of the query; each index must stay in step
      // with that list, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        // The raw id is bound here; the nullif in the query, not this code, decides whether 0
        // becomes NULL.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the read path turns any
        // non-zero value back into true.
        _tmp = value.isFirstTime() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null string is bound with bindNull rather than passed to bindString; the same branch
        // repeats for every nullable string column.
        if (value.getWebSocketToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWebSocketToken());
        }
        if (value.getStarredEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStarredEmail());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTag());
        }
        // nicknameChangesLeft, createdAt and lastAppUseTime are primitives, so they are bound
        // directly with no null branch.
        stmt.bindLong(9, value.getNicknameChangesLeft());
        if (value.getHash() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHash());
        }
        stmt.bindLong(11, value.getCreatedAt());
        if (value.getKycStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKycStatus());
        }
        if (value.getToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToken());
        }
        final String _tmp_1;
        // The converter's output decides the column value: a null result stores NULL, and any
        // other result stores the string returned.
        _tmp_1 = __listConverter.fromList(value.getCookies());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listConverter.fromList(value.getFavorites());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.getPinCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPinCode());
        }
        final int _tmp_3;
        _tmp_3 = value.isUseBiometric() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isTermsAccepted() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindLong(19, value.getLastAppUseTime());
        final String _tmp_5;
        _tmp_5 = __listConverter.fromList(value.getSearchHistory());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
      }
    };
    this.__updateAdapterOfUserSettingsEntity = new EntityDeletionOrUpdateAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Updates the row whose id equals placeholder 21. OR REPLACE applies on constraint
        // conflicts: if the new values clash with another row, that row is deleted so the update
        // can go ahead. Because id is also in SET, the key column is rewritten with the value
        // bound at placeholder 1.
        return "UPDATE OR REPLACE `settings_user` SET `id` = ?,`isFirstTime` = ?,`webSocketToken` = ?,`starredEmail` = ?,`email` = ?,`nickname` = ?,`name` = ?,`tag` = ?,`nicknameChangesLeft` = ?,`hash` = ?,`createdAt` = ?,`kycStatus` = ?,`token` = ?,`cookies` = ?,`favorites` = ?,`pinCode` = ?,`isUseBiometric` = ?,`isTermsAccepted` = ?,`lastAppUseTime` = ?,`searchHistory` = ? WHERE `id` = ?";
      }

      // Binds placeholders 1 to 20 the same way as the insert adapter, then adds the WHERE id at
      // 21.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserSettingsEntity value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isFirstTime() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getWebSocketToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWebSocketToken());
        }
        if (value.getStarredEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStarredEmail());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNickname());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTag());
        }
        stmt.bindLong(9, value.getNicknameChangesLeft());
        if (value.getHash() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHash());
        }
        stmt.bindLong(11, value.getCreatedAt());
        if (value.getKycStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKycStatus());
        }
        if (value.getToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToken());
        }
        final String _tmp_1;
        _tmp_1 = __listConverter.fromList(value.getCookies());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listConverter.fromList(value.getFavorites());
        if (_tmp_2 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_2);
        }
        if (value.getPinCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPinCode());
        }
        final int _tmp_3;
        _tmp_3 = value.isUseBiometric() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isTermsAccepted() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        stmt.bindLong(19, value.getLastAppUseTime());
        final String _tmp_5;
        _tmp_5 = __listConverter.fromList(value.getSearchHistory());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_5);
        }
        // The id is bound a second time for the WHERE clause. For an entity with id 7,
        // placeholders 1 and 21 both receive 7, so row 7 keeps its id and only its other columns
        // change.
        stmt.bindLong(21, value.getId());
      }
    };
    // Holds only the SQL; delete acquires and releases the statement around each use.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in settings_user is removed.
        final String _query = "DELETE FROM settings_user";
        return _query;
      }
    };
  }

  // Writes the entity with the insert-or-replace adapter in its own transaction. It runs the same
  // steps as put, so calling either with an existing id replaces that row.
  @Override
  public void init(final UserSettingsEntity entity) {
      // Sentry.getSpan returns the span active here, or null. A child span is opened only when one
      // exists, so with no active trace the null checks below skip all tracing.
      final ISpan _sentry_tracer = Sentry.getSpan();
      final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
    // Room check that throws when this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSettingsEntity.insert(entity);
      // Marks the transaction for commit. If insert throws, this line is skipped and
      // endTransaction rolls the write back. The OK status is likewise set only on success, so a
      // failed write finishes its span without a status.
      __db.setTransactionSuccessful();
        if (_sentry_child != null) {
            _sentry_child.setStatus(SpanStatus.OK);
        }
    } finally {
      // Runs even when the insert throws, so the transaction is always ended and any span is
      // finished.
      __db.endTransaction();
        if (_sentry_child != null) {
            _sentry_child.finish();
        }
    }
  }

  // Runs the same steps as init: insert-or-replace inside a transaction, traced by a span only
  // when a parent span is active.
  @Override
  public void put(final UserSettingsEntity entity) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSettingsEntity.insert(entity);
      __db.setTransactionSuccessful();
        if (_sentry_child != null) {
            _sentry_child.setStatus(SpanStatus.OK);
        }
    } finally {
      __db.endTransaction();
        if (_sentry_child != null) {
            _sentry_child.finish();
        }
    }
  }

  // Clears the table inside a transaction. An empty table is not an error: the statement simply
  // affects zero rows.
  @Override
  public void delete() {
      final ISpan _sentry_tracer = Sentry.getSpan();
      final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released last in the finally
    // block, after endTransaction, so the pooled statement goes back to Room even when the delete
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
        if (_sentry_child != null) {
            _sentry_child.setStatus(SpanStatus.OK);
        }
    } finally {
      __db.endTransaction();
        if (_sentry_child != null) {
            _sentry_child.finish();
        }
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Applies the update adapter in a transaction. The affected-row count from handle is ignored, so
  // an entity whose id matches no row changes nothing and raises nothing here.
  @Override
  public void update(final UserSettingsEntity entity) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserSettingsEntity.handle(entity);
      __db.setTransactionSuccessful();
        if (_sentry_child != null) {
            _sentry_child.setStatus(SpanStatus.OK);
        }
    } finally {
      __db.endTransaction();
        if (_sentry_child != null) {
            _sentry_child.finish();
        }
    }
  }

  // Returns LiveData that Room fills by running the callable below when the LiveData becomes
  // active, and again each time a write invalidates settings_user. The false argument means the
  // query is not wrapped in a transaction.
  @Override
  public LiveData<UserSettingsEntity> observe() {
    final String _sql = "SELECT * FROM settings_user LIMIT 1";
    // The statement is acquired once and reused by every run of call. It is released only in
    // finalize, when the callable is garbage collected, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"settings_user"}, false, new Callable<UserSettingsEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UserSettingsEntity call() {
          final ISpan _sentry_tracer = Sentry.getSpan();
          final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
        // false tells Room not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run, and getColumnIndexOrThrow throws if
          // any name is missing. Renaming a column therefore means changing these strings as well
          // as the bind code.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstTime");
          final int _cursorIndexOfWebSocketToken = CursorUtil.getColumnIndexOrThrow(_cursor, "webSocketToken");
          final int _cursorIndexOfStarredEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "starredEmail");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfNicknameChangesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "nicknameChangesLeft");
          final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfKycStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "kycStatus");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
          final int _cursorIndexOfFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "favorites");
          final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
          final int _cursorIndexOfIsUseBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "isUseBiometric");
          final int _cursorIndexOfIsTermsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermsAccepted");
          final int _cursorIndexOfLastAppUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppUseTime");
          final int _cursorIndexOfSearchHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "searchHistory");
          final UserSettingsEntity _result;
          // LIMIT 1 leaves at most one row. When the table is empty, moveToFirst returns false and
          // observers receive null rather than an entity.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsFirstTime;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFirstTime);
            // Any non-zero value counts as true, so a stored 2 or -1 also reads as true.
            _tmpIsFirstTime = _tmp != 0;
            final String _tmpWebSocketToken;
            // Checking for NULL before getString keeps an absent value null in the entity,
            // mirroring the bindNull branches on write.
            if (_cursor.isNull(_cursorIndexOfWebSocketToken)) {
              _tmpWebSocketToken = null;
            } else {
              _tmpWebSocketToken = _cursor.getString(_cursorIndexOfWebSocketToken);
            }
            final String _tmpStarredEmail;
            if (_cursor.isNull(_cursorIndexOfStarredEmail)) {
              _tmpStarredEmail = null;
            } else {
              _tmpStarredEmail = _cursor.getString(_cursorIndexOfStarredEmail);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpTag;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final int _tmpNicknameChangesLeft;
            _tmpNicknameChangesLeft = _cursor.getInt(_cursorIndexOfNicknameChangesLeft);
            final String _tmpHash;
            if (_cursor.isNull(_cursorIndexOfHash)) {
              _tmpHash = null;
            } else {
              _tmpHash = _cursor.getString(_cursorIndexOfHash);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final String _tmpKycStatus;
            if (_cursor.isNull(_cursorIndexOfKycStatus)) {
              _tmpKycStatus = null;
            } else {
              _tmpKycStatus = _cursor.getString(_cursorIndexOfKycStatus);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final List _tmpCookies;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCookies)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCookies);
            }
            // The list is rebuilt from the stored string. A NULL column passes null to toList, and
            // the converter alone decides what that case yields.
            _tmpCookies = __listConverter.toList(_tmp_1);
            final List _tmpFavorites;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFavorites)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFavorites);
            }
            _tmpFavorites = __listConverter.toList(_tmp_2);
            final String _tmpPinCode;
            if (_cursor.isNull(_cursorIndexOfPinCode)) {
              _tmpPinCode = null;
            } else {
              _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
            }
            final boolean _tmpIsUseBiometric;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUseBiometric);
            _tmpIsUseBiometric = _tmp_3 != 0;
            final boolean _tmpIsTermsAccepted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTermsAccepted);
            _tmpIsTermsAccepted = _tmp_4 != 0;
            final long _tmpLastAppUseTime;
            _tmpLastAppUseTime = _cursor.getLong(_cursorIndexOfLastAppUseTime);
            final List _tmpSearchHistory;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSearchHistory)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSearchHistory);
            }
            _tmpSearchHistory = __listConverter.toList(_tmp_5);
            // The argument order must match the entity constructor; the twenty values follow the
            // table's column order.
            _result = new UserSettingsEntity(_tmpId,_tmpIsFirstTime,_tmpWebSocketToken,_tmpStarredEmail,_tmpEmail,_tmpNickname,_tmpName,_tmpTag,_tmpNicknameChangesLeft,_tmpHash,_tmpCreatedAt,_tmpKycStatus,_tmpToken,_tmpCookies,_tmpFavorites,_tmpPinCode,_tmpIsUseBiometric,_tmpIsTermsAccepted,_tmpLastAppUseTime,_tmpSearchHistory);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column lookup throws; the shared
          // statement stays acquired for the next run.
          _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
        }
      }
    });
  }

  // Runs the same query as observe, but only once and on the calling thread, and returns null when
  // no row exists. Unlike observe, it acquires the statement on each call and releases it in the
  // finally block.
  @Override
  public UserSettingsEntity get() {
      final ISpan _sentry_tracer = Sentry.getSpan();
      final ISpan _sentry_child = _sentry_tracer != null ? _sentry_tracer.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.repositories.user.UserSettingsDao") : null;
    final String _sql = "SELECT * FROM settings_user LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This query runs outside any transaction the method opens itself, because a single SELECT
    // needs none.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsFirstTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstTime");
      final int _cursorIndexOfWebSocketToken = CursorUtil.getColumnIndexOrThrow(_cursor, "webSocketToken");
      final int _cursorIndexOfStarredEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "starredEmail");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfNicknameChangesLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "nicknameChangesLeft");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfKycStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "kycStatus");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCookies = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies");
      final int _cursorIndexOfFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "favorites");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfIsUseBiometric = CursorUtil.getColumnIndexOrThrow(_cursor, "isUseBiometric");
      final int _cursorIndexOfIsTermsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermsAccepted");
      final int _cursorIndexOfLastAppUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppUseTime");
      final int _cursorIndexOfSearchHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "searchHistory");
      final UserSettingsEntity _result;
      // With LIMIT 1 there is at most one row; an empty table skips the mapping and returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsFirstTime;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstTime);
        // A non-zero stored value becomes true, matching the 1 written for true by both adapters.
        _tmpIsFirstTime = _tmp != 0;
        final String _tmpWebSocketToken;
        if (_cursor.isNull(_cursorIndexOfWebSocketToken)) {
          _tmpWebSocketToken = null;
        } else {
          _tmpWebSocketToken = _cursor.getString(_cursorIndexOfWebSocketToken);
        }
        final String _tmpStarredEmail;
        if (_cursor.isNull(_cursorIndexOfStarredEmail)) {
          _tmpStarredEmail = null;
        } else {
          _tmpStarredEmail = _cursor.getString(_cursorIndexOfStarredEmail);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpTag;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _cursor.getString(_cursorIndexOfTag);
        }
        final int _tmpNicknameChangesLeft;
        _tmpNicknameChangesLeft = _cursor.getInt(_cursorIndexOfNicknameChangesLeft);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final String _tmpKycStatus;
        if (_cursor.isNull(_cursorIndexOfKycStatus)) {
          _tmpKycStatus = null;
        } else {
          _tmpKycStatus = _cursor.getString(_cursorIndexOfKycStatus);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        final List _tmpCookies;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCookies)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCookies);
        }
        // Rebuilds the cookies list through the same converter that produced the stored string on
        // write.
        _tmpCookies = __listConverter.toList(_tmp_1);
        final List _tmpFavorites;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFavorites)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFavorites);
        }
        _tmpFavorites = __listConverter.toList(_tmp_2);
        final String _tmpPinCode;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPinCode = null;
        } else {
          _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        final boolean _tmpIsUseBiometric;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUseBiometric);
        _tmpIsUseBiometric = _tmp_3 != 0;
        final boolean _tmpIsTermsAccepted;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTermsAccepted);
        _tmpIsTermsAccepted = _tmp_4 != 0;
        final long _tmpLastAppUseTime;
        _tmpLastAppUseTime = _cursor.getLong(_cursorIndexOfLastAppUseTime);
        final List _tmpSearchHistory;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSearchHistory)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSearchHistory);
        }
        _tmpSearchHistory = __listConverter.toList(_tmp_5);
        // Builds the entity with the same mapping as observe's callable, so a change to one
        // mapping must be copied to the other.
        _result = new UserSettingsEntity(_tmpId,_tmpIsFirstTime,_tmpWebSocketToken,_tmpStarredEmail,_tmpEmail,_tmpNickname,_tmpName,_tmpTag,_tmpNicknameChangesLeft,_tmpHash,_tmpCreatedAt,_tmpKycStatus,_tmpToken,_tmpCookies,_tmpFavorites,_tmpPinCode,_tmpIsUseBiometric,_tmpIsTermsAccepted,_tmpLastAppUseTime,_tmpSearchHistory);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first, then the span is finished, then the statement is released back
      // to the pool. All three steps run even if the mapping throws.
      _cursor.close();
        if (_sentry_child != null) {
            _sentry_child.finish();
        }
      _statement.release();
    }
  }

  // Returns an empty list, so this DAO reports no type converters that must be supplied from
  // outside; the ListConverter it uses is created by its own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
