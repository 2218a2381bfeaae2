/*
 * Keeps one integer time frame per pair string in the pair_time_frame table through Room. It can
 * insert (replacing on a key clash), look up a single pair's value, list all rows, or clear the
 * table. Writes each run in their own transaction, while reads use a cursor that is closed in a
 * finally block. When a Sentry span is active, every method also reports a child span.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.PairTimeFrame;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class PairTimeFrameDao_Impl implements PairTimeFrameDao {
    private final RoomDatabase __db;
    /**
     * The insertion adapter binds the pair and its time frame into an INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter<PairTimeFrame> __insertionAdapterOfPairTimeFrame;
    /**
     * A reusable statement that clears the whole table. It is acquired and released per deleteAll
     * call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PairTimeFrameDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPairTimeFrame = new EntityInsertionAdapter<PairTimeFrame>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, PairTimeFrame value) {
                // A null pair is bound as SQL NULL, because bindString does not accept null.
                if (value.getPair() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPair());
                }
                statement.bindLong(2, value.getTimeFrame());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pair_time_frame` (`pair`,`timeFrame`) VALUES (?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM pair_time_frame";
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao") : null;
        // Room's guard that throws if this blocking call is made inside a suspending coroutine
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row. The count returned by executeUpdateDelete is ignored.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
            // Releases the shared statement even on failure, so later calls can acquire it again.
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public Integer findByPair(String pair) {
        // Stays null unless a row is found with a non-NULL timeFrame. An unknown pair therefore
        // returns null rather than 0.
        Integer num = null;
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao") : null;
        // In SQLite, == works the same as =. A null pair binds NULL, which matches no row, so the
        // result is null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT timeFrame FROM pair_time_frame WHERE pair == ?", 1);
        if (pair == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pair);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Only the first row is read. If the cursor is empty, moveToFirst returns false and
            // num stays null.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                num = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
        }
        return num;
    }

    @Override
    public List<PairTimeFrame> getAll() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao") : null;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pair_time_frame", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "pair");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "timeFrame");
            ArrayList<PairTimeFrame> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL pair column maps to null. timeFrame is read as a primitive int, so a NULL
                // there would come back as 0.
                arrayList.add(new PairTimeFrame(cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2)));
            }
            return arrayList;
        } finally {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
        }
    }

    @Override
    public void insert(PairTimeFrame pairTimeFrame) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.PairTimeFrameDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Unlike the chart DAO, this insert returns no row id. Because of INSERT OR REPLACE,
            // inserting an existing key overwrites that row's time frame.
            this.__insertionAdapterOfPairTimeFrame.insert(pairTimeFrame);
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }
}
