/*
 * Shared setup and teardown for the widget job tests. Before each test it installs a synchronous
 * test WorkManager. After each test it clears the Glance state of every placed widget, empties the
 * placed list and stops the market server started through serve.
 */
package com.galtedex.ui.widget

import okhttp3.mockwebserver.MockWebServer
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before

/** Base of the widget job tests: a test WorkManager, and a local market server shut down after each test. */
abstract class WidgetJobTestBase {
    /**
     * Stays null when a test never calls serve, hence the safe call in stopServer.
     */
    private var server: MockWebServer? = null

    @Before
    fun initWorkManager() = WidgetTestSupport.initWorkManager()

    @After
    fun stopServer() {
        // Glance keeps each widget's state in memory across tests, and the next test's widgets get
        // the same ids again: the state of this test's widgets is cleared.
        val manager = GlanceAppWidgetManager(WidgetTestSupport.context)
        runBlocking {
            // Each state is cleared while the ids are still in placed; the list is emptied only
            // after this step.
            WidgetHostSupport.placed.forEach { updateAppWidgetState(WidgetTestSupport.context, manager.getGlanceIdBy(it)) { state -> state.clear() } }
        }
        WidgetHostSupport.placed.clear()
        server?.shutdown()
    }

    /** Starts the market server with these rows (market, price, volume, dynamic). */
    fun serve(vararg rows: List<String>): MockWebServer =
        WidgetTestSupport.startServer(WidgetTestSupport.marketsJson(*rows)).also { server = it }
}
