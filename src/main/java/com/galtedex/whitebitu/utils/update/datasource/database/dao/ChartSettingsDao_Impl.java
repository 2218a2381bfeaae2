/*
 * Stores chart names and per-chart series settings (chart id, name id, color, size, visibility) in
 * two SQLite tables through Room, and reads them back either as a flat list or grouped into packs
 * of one chart info plus its settings. Writes go through insertion adapters that use INSERT OR
 * REPLACE, each inside its own transaction. Grouped reads work in two passes: they first collect
 * chart names from chart_local_info, then one batched query through
 * fetchRelationshipChartLocalSettings loads the settings rows whose chartId equals those names.
 * When a Sentry span is active on the current scope, each public method opens a child span and
 * finishes it in a finally block.
 */
package com.galtedex.whitebitu.utils.update.datasource.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalInfo;
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings;
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettingsPack;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import androidx.collection.ArrayMap;

import io.reactivex.Maybe;
import io.reactivex.Single;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

public final class ChartSettingsDao_Impl implements ChartSettingsDao {
    /**
     * The database that every query, adapter and shared statement in this class runs against.
     */
    private final RoomDatabase __db;
    /**
     * Writes use INSERT OR REPLACE, so an insert that clashes with an existing unique key replaces
     * that row instead of failing.
     */
    private final EntityInsertionAdapter<ChartLocalInfo> __insertionAdapterOfChartLocalInfo;
    private final EntityInsertionAdapter<ChartLocalSettings> __insertionAdapterOfChartLocalSettings;
    /**
     * A single reusable DELETE statement. Each call to removeChartSettingsBy acquires it and
     * releases it again in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveChartSettingsBy;

    public ChartSettingsDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChartLocalInfo = new EntityInsertionAdapter<ChartLocalInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChartLocalInfo value) {
                // A null name is bound as SQL NULL to placeholder 1, because bindString does not
                // accept null.
                if (value.getNameChart() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getNameChart());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chart_local_info` (`nameChart`) VALUES (?)";
            }
        };
        this.__insertionAdapterOfChartLocalSettings = new EntityInsertionAdapter<ChartLocalSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChartLocalSettings value) {
                // The id is a nullable boxed Integer, bound as NULL when absent and otherwise
                // widened to a long.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId().intValue());
                }
                if (value.getChartId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChartId());
                }
                if (value.getNameId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getNameId());
                }
                // Color and size are primitive ints bound directly. Visibility is stored as 1 or
                // 0, and every reader in this class turns it back into a boolean with != 0.
                statement.bindLong(4, value.getColor());
                statement.bindLong(5, value.getSize());
                statement.bindLong(6, value.getVisibility() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chart_local_settings` (`id`,`chartId`,`nameId`,`color`,`size`,`visibility`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfRemoveChartSettingsBy = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chart_local_settings WHERE chartId = ?";
            }
        };
    }

    /**
     * Fills the caller's lists in place. Each key of the map is a chart name that maps to a list,
     * and every chart_local_settings row whose chartId equals a key is appended to that key's
     * list. Rows whose chartId matches no key are ignored, and nothing is returned.
     */
    private void fetchRelationshipChartLocalSettings(ArrayMap<String, ArrayList<ChartLocalSettings>> map) {
        Set<String> keySet = map.keySet();
        // An empty map returns without querying, so an empty IN () clause is never built.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are fetched in batches of 999
        if (map.size() > 999) {
            ArrayMap<String, ArrayList<ChartLocalSettings>> batch = new ArrayMap<>(999);
            int size = map.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i));
                i++;
                batchSize++;
                if (batchSize == 999) {
                    fetchRelationshipChartLocalSettings(batch);
                    batch = new ArrayMap<>(999);
                    batchSize = 0;
                }
            }
            // Both branches return, which keeps an oversized map from falling through to the
            // single-query path below.
            if (batchSize > 0) {
                fetchRelationshipChartLocalSettings(batch);
                return;
            }
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `id`,`chartId`,`nameId`,`color`,`size`,`visibility` FROM `chart_local_settings` WHERE `chartId` IN (");
        int keyCount = keySet.size();
        // Adds one ? per key: 3 keys give "IN (?,?,?)". The query's argument count at the next
        // line equals keyCount.
        StringUtil.appendPlaceholders(builder, keyCount);
        builder.append(")");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), keyCount + 0);
        int argIndex = 1;
        // Arguments are bound in keySet iteration order, filling placeholders 1 to keyCount. A
        // null key binds NULL, which SQL IN never matches, so that key's list stays empty.
        for (String str : keySet) {
            if (str == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, str);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int chartIdIndex = CursorUtil.getColumnIndex(cursor, "chartId");
            // If the cursor has no chartId column, no list is filled. The return still runs the
            // finally block, so the cursor is closed.
            if (chartIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                ArrayList<ChartLocalSettings> arrayList = map.get(cursor.getString(chartIdIndex));
                if (arrayList != null) {
                    // Columns are read by fixed positions 0 to 5, which must stay in step with the
                    // column order of the SELECT built above.
                    arrayList.add(new ChartLocalSettings(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)), cursor.isNull(1) ? null : cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5) != 0));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reports that these entities need no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<List<ChartLocalSettings>> getChartSettings() {
        // The query is acquired once per getChartSettings call and reused on every subscription to
        // the Single. It is released only in finalize, once the callable is collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chart_local_settings", 0);
        // The callable runs on each subscription, and each run reads the table again. Because it
        // always returns a list, an empty table yields an empty list.
        return RxRoom.createSingle(new Callable<List<ChartLocalSettings>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ChartLocalSettings> call() {
                ISpan span;
                // A child span is created only when a parent span is active. Otherwise span stays
                // null and all span calls below are skipped.
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao");
                } else {
                    span = null;
                }
                Cursor cursor = DBUtil.query(ChartSettingsDao_Impl.this.__db, query, false, null);
                try {
                    // Columns are looked up by name because SELECT * fixes no order in the query
                    // text. Each lookup throws if its column is absent.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "chartId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "nameId");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    ArrayList<ChartLocalSettings> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ChartLocalSettings(cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow)), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
        });
    }

    @Override
    public List<ChartLocalSettings> getChartSettingsList() {
        // This blocking variant runs the same SELECT * on the caller's thread and returns the list
        // directly.
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chart_local_settings", 0);
        // Room's guard that throws if this blocking call is made inside a suspending coroutine
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "chartId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "nameId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "color");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
            ArrayList<ChartLocalSettings> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new ChartLocalSettings(cursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow)), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getInt(columnIndexOrThrow6) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            // Unlike the Rx variant, the query is released at once because nothing reuses it.
            query.release();
        }
    }

    @Override
    public Maybe<ChartLocalSettingsPack> getSettingsBy(final String nameChart) {
        // nameChart is bound once, when getSettingsBy is called, so every subscription reruns the
        // query with that same value.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chart_local_info WHERE nameChart = ?", 1);
        if (nameChart == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, nameChart);
        }
        // Maybe.fromCallable completes without a value when the callable returns null. An unknown
        // chart name therefore ends the Maybe empty instead of with an error.
        return Maybe.fromCallable(new Callable<ChartLocalSettingsPack>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public ChartLocalSettingsPack call() {
                ArrayList<ChartLocalSettings> arrayList;
                ISpan span;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao");
                } else {
                    span = null;
                }
                Cursor cursor = DBUtil.query(ChartSettingsDao_Impl.this.__db, query, true, null);
                try {
                    int nameChartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameChart");
                    // First pass: each distinct chart name becomes a key with an empty list.
                    // Duplicate names share one list.
                    ArrayMap<String, ArrayList<ChartLocalSettings>> settingsMap = new ArrayMap<>();
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(nameChartIndex);
                        if (settingsMap.get(key) == null) {
                            settingsMap.put(key, new ArrayList<>());
                        }
                    }
                    cursor.moveToPosition(-1);
                    // A single query, or batches for large maps, fills every collected list before
                    // the packs are built.
                    ChartSettingsDao_Impl.this.fetchRelationshipChartLocalSettings(settingsMap);
                    // Only the first matching chart row becomes a pack. For example, chart "A"
                    // with two settings rows whose chartId is "A" yields a pack of info "A" and
                    // those two settings.
                    if (cursor.moveToFirst()) {
                        ChartLocalInfo chartLocalInfo = new ChartLocalInfo(cursor.isNull(nameChartIndex) ? null : cursor.getString(nameChartIndex));
                        arrayList = settingsMap.get(cursor.getString(nameChartIndex));
                        // Guarantees that the pack always receives a non-null list.
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        return new ChartLocalSettingsPack(chartLocalInfo, arrayList);
                    }
                    // No matching chart_local_info row leads to null, and so to an empty Maybe.
                    return null;
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
        });
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<ChartLocalSettingsPack>> getSettingsByFlow() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chart_local_info", 0);
        // The flow watches both tables, so any write to chart_local_info or chart_local_settings
        // reruns the callable and emits a fresh list. The false argument means the query is not
        // wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"chart_local_settings", "chart_local_info"}, new Callable<List<ChartLocalSettingsPack>>() {
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<ChartLocalSettingsPack> call() {
                ArrayList<ChartLocalSettings> arrayList;
                ISpan span;
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao");
                } else {
                    span = null;
                }
                Cursor cursor = DBUtil.query(ChartSettingsDao_Impl.this.__db, query, true, null);
                try {
                    int nameChartIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameChart");
                    ArrayMap<String, ArrayList<ChartLocalSettings>> settingsMap = new ArrayMap<>();
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(nameChartIndex);
                        if (settingsMap.get(key) == null) {
                            settingsMap.put(key, new ArrayList<>());
                        }
                    }
                    // Rewinds to before the first row. The loop below walks the cursor a second
                    // time, and without this it would start past the last row and emit an empty
                    // list.
                    cursor.moveToPosition(-1);
                    ChartSettingsDao_Impl.this.fetchRelationshipChartLocalSettings(settingsMap);
                    // One pack is built per chart_local_info row, in cursor order. Rows with the
                    // same name get the same shared list.
                    ArrayList<ChartLocalSettingsPack> arrayList2 = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ChartLocalInfo chartLocalInfo = new ChartLocalInfo(cursor.isNull(nameChartIndex) ? null : cursor.getString(nameChartIndex));
                        arrayList = settingsMap.get(cursor.getString(nameChartIndex));
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList2.add(new ChartLocalSettingsPack(chartLocalInfo, arrayList));
                    }
                    return arrayList2;
                } finally {
                    cursor.close();
                    if (span != null) {
                        span.finish();
                    }
                }
            }
        });
    }

    @Override
    public long insert(ChartLocalInfo chartInfo) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfChartLocalInfo.insertAndReturnId(chartInfo);
            // The transaction is marked successful only after the insert returns, so a failed
            // insert is never committed.
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override
    public long insert(ChartLocalSettings settings) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long insertAndReturnId = this.__insertionAdapterOfChartLocalSettings.insertAndReturnId(settings);
            this.__db.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override
    public void insertListOfSettings(List<ChartLocalSettingsPack> list) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        this.__db.beginTransaction();
        try {
            // Delegates to the interface's default body, passing this DAO. Any inserts that body
            // makes through this DAO run inside the outer transaction opened above.
            ChartSettingsDao.DefaultImpls.insertListOfSettings(this, list);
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

    @Override
    public void insertSettings(ChartLocalSettingsPack pack) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        this.__db.beginTransaction();
        try {
            // Same wrapping as insertListOfSettings, applied to a single pack.
            ChartSettingsDao.DefaultImpls.insertSettings(this, pack);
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

    @Override
    public void removeChartSettingsBy(String chartId) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", "com.galtedex.whitebitu.utils.update.datasource.database.dao.ChartSettingsDao") : null;
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction opens. It is released
        // in the finally block so later calls can reuse it.
        SupportSQLiteStatement acquire = this.__preparedStmtOfRemoveChartSettingsBy.acquire();
        if (chartId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, chartId);
        }
        this.__db.beginTransaction();
        try {
            // Deletes every settings row for the chart and ignores the count of deleted rows. Rows
            // in chart_local_info are left untouched.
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
            this.__preparedStmtOfRemoveChartSettingsBy.release(acquire);
        }
    }
}
