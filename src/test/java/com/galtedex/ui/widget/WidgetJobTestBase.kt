package com.galtedex.ui.widget

import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before

/** Base of the widget job tests: a test WorkManager, and a local market server shut down after each test. */
abstract class WidgetJobTestBase {
    private var server: MockWebServer? = null

    @Before
    fun initWorkManager() = WidgetTestSupport.initWorkManager()

    @After
    fun stopServer() {
        server?.shutdown()
    }

    /** Starts the market server with these rows (market, price, volume, dynamic). */
    fun serve(vararg rows: List<String>): MockWebServer =
        WidgetTestSupport.startServer(WidgetTestSupport.marketsJson(*rows)).also { server = it }
}
