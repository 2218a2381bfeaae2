/*
 * Checks the Room database singleton AppDatabase at version 5. A new database must hold the
 * expected tables and enforce its foreign key, and a file left at version 4 must be migrated on
 * open with its rows kept. The tests use plain SQL on the open helper's writable database, so they
 * see the schema as stored. getInstance keeps one instance in a static field, so tearDown closes
 * it and clears that field by reflection, and each test opens the database afresh.
 */
package com.galtedex.datasource.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Closed before the field is cleared, so the dropped instance leaves no open connection to
        // the file.
        AppDatabase.Companion.getInstance(context).close();
        // the next test gets a new application and so a new database
        java.lang.reflect.Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The target object is null because the field is static.
        instance.set(null, null);
    }

    /**
     * Lists the tables by name in sorted order, leaving out SQLite's own sqlite_ tables such as
     * sqlite_sequence, which AUTOINCREMENT creates.
     */
    private static List<String> tables(SupportSQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? ORDER BY name",
                new Object[]{"table", "sqlite_%"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void freshDatabaseHasTheFourTablesAndEnforcesForeignKeys() {
        AppDatabase database = AppDatabase.Companion.getInstance(context);
        // A second call must return the very same object.
        assertSame(database, AppDatabase.Companion.getInstance(context));
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();

        // android_metadata comes from Android's SQLite and room_master_table from Room; the other
        // four are the app's tables.
        assertEquals(List.of("android_metadata", "chart_local_info", "chart_local_settings", "market_activity",
                "room_master_table", "settings_user"), tables(db));
        // A settings row whose chartId names no chart_local_info row; its insert fails only if
        // foreign keys are switched on for the connection, since SQLite leaves them off by
        // default.
        ContentValues orphan = new ContentValues();
        orphan.put("chartId", "no-such-chart");
        orphan.put("nameId", "ma");
        orphan.put("color", 1);
        orphan.put("size", 2);
        orphan.put("visibility", 1);
        assertThrows(SQLiteConstraintException.class,
                () -> db.insert("chart_local_settings", SQLiteDatabase.CONFLICT_ABORT, orphan));
        assertEquals(5, db.getVersion());
    }

    @Test
    public void version4DatabaseIsMigratedAndKeepsItsRows() {
        // Writes the version 4 schema as plain SQL into galtedex.db, the file the test expects
        // AppDatabase to open, before getInstance runs.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("galtedex.db"), null)) {
            old.execSQL("CREATE TABLE IF NOT EXISTS `market_activity` (`tradingPairs` TEXT NOT NULL, `lastUpdateTimestamp` TEXT NOT NULL, `lastPrice` REAL NOT NULL, `lowestAsk` REAL NOT NULL, `highestBid` REAL NOT NULL, `volume` REAL NOT NULL, `change` REAL NOT NULL, `recast` REAL NOT NULL, PRIMARY KEY(`tradingPairs`))");
            old.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_info` (`nameChart` TEXT NOT NULL, PRIMARY KEY(`nameChart`))");
            old.execSQL("CREATE TABLE IF NOT EXISTS `chart_local_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chartId` TEXT NOT NULL, `nameId` TEXT NOT NULL, `color` INTEGER NOT NULL, `size` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, FOREIGN KEY(`chartId`) REFERENCES `chart_local_info`(`nameChart`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
            old.execSQL("CREATE TABLE IF NOT EXISTS `settings_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFirstTime` INTEGER NOT NULL, `webSocketToken` TEXT NOT NULL, `starredEmail` TEXT NOT NULL, `email` TEXT NOT NULL, `nickname` TEXT NOT NULL, `hash` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `kycStatus` TEXT NOT NULL, `token` TEXT NOT NULL, `cookies` TEXT NOT NULL, `favorites` TEXT NOT NULL, `pinCode` TEXT NOT NULL, `isUseBiometric` INTEGER NOT NULL, `isTermsAccepted` INTEGER NOT NULL, `lastAppUseTime` INTEGER NOT NULL, `searchHistory` TEXT)");
            ContentValues row = new ContentValues();
            row.put("tradingPairs", "BTC_USDT");
            row.put("lastUpdateTimestamp", "1700000000");
            row.put("lastPrice", 30000.0);
            row.put("lowestAsk", 30001.0);
            row.put("highestBid", 29999.0);
            row.put("volume", 12.5);
            row.put("change", 1.5);
            row.put("recast", 30000.0);
            old.insert("market_activity", null, row);
            // Marking the file as version 4 makes Room upgrade it to 5 when it next opens the
            // file.
            old.setVersion(4);
        }

        // Opening the writable database is what runs the upgrade.
        SupportSQLiteDatabase db = AppDatabase.Companion.getInstance(context).getOpenHelper().getWritableDatabase();

        assertEquals(5, db.getVersion());
        try (Cursor cursor = db.query("SELECT lastPrice, priceInUsdt FROM market_activity WHERE tradingPairs = ?", new Object[]{"BTC_USDT"})) {
            cursor.moveToFirst();
            // The BTC_USDT row keeps its lastPrice of 30000 across the upgrade.
            assertEquals(30000.0, cursor.getDouble(0), 0.0);
            assertEquals(0.0, cursor.getDouble(1), 0.0); // the column that version 5 added
        }
    }
}
