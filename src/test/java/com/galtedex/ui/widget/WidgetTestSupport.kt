/*
 * Holds the pieces the widget tests share. It builds market responses and starts a local server
 * that answers them, redirecting StockWidgetApiClient to that server. It also writes the old
 * database record that migration reads, installs a test WorkManager and drives the main looper.
 * Because the markets URL is static, each startServer call redirects every later fetch until the
 * next call.
 */
package com.galtedex.ui.widget

import android.app.AlarmManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import java.time.Duration
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtedex.ui.widget.api.StockWidgetApiClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the widget tests share: a local market server, a test WorkManager and the main looper. */
object WidgetTestSupport {
    /**
     * A getter, so every use reads the application of the test that is running now.
     */
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The markets endpoint answers with these rows (market, price, volume, dynamic). */
    fun marketsJson(vararg rows: List<String>): String = rows.joinToString(",", "{\"data\":[", "]}") {
        "{\"market\":\"${it[0]}\",\"price\":\"${it[1]}\",\"volume\":\"${it[2]}\",\"dynamic\":\"${it[3]}\",\"moneyPrecision\":2}"
    }

    /** A local markets server that answers every request with [code] and [body]. */
    fun startServer(body: String, code: Int = 200): MockWebServer {
        val server = MockWebServer()
        // A dispatcher rather than queued responses, so any number of requests all get the same
        // answer.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(code).setBody(body)
        }
        server.start()
        // The path and query set here are the ones WidgetUpdateJobTest later expects in the
        // recorded request.
        StockWidgetApiClient.marketsUrl = server.url("/v2/trade/markets?graph=0").toString()
        return server
    }

    /**
     * Gives tests the shadow AlarmManager so they can inspect scheduled alarms.
     */
    val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** The old Room database's saved widgets record, as an app version before the update wrote it. */
    fun writeRoomWidgets(savedWidgetsJson: String) {
        val dbFile = context.getDatabasePath("database.db")
        // The databases directory may not exist yet in a fresh test application.
        dbFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(dbFile, null).use { db ->
            db.execSQL("CREATE TABLE identity_records (id TEXT PRIMARY KEY, value TEXT)")
            db.execSQL(
                "INSERT INTO identity_records VALUES (?, ?)",
                arrayOf("fdb5f0d3-e405-4636-baa1-406ccb0dba53", "{\"savedWidgetsEntity\":$savedWidgetsJson}"),
            )
        }
    }

    /**
     * SynchronousExecutor runs enqueued work on the calling thread, so work finishes before the
     * call returns.
     */
    fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
    }

    /**
     * Runs the tasks already due on the main looper without moving its clock.
     */
    fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, for work that goes through other threads. */
    fun awaitMain(timeoutMs: Long = 60_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Glance's session frame clock waits on the main looper's (paused) clock; small steps keep that clock
            // behind real time, so that a slow machine does not run out Glance's session timeouts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Returns true as soon as the condition holds, and false only after the timeout.
            if (done()) return true
            // Sleeping in real time lets work on other threads move forward between looper steps.
            Thread.sleep(25)
        }
        return false
    }
}
