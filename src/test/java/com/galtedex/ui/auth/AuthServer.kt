/*
 * Serves the sign-in tests from a MockWebServer: each request is recorded, then answered with the
 * first configured body whose key prefixes its path, or with an empty success body. start() must
 * run before the screen under test is built, because it points the app at this server and clears
 * the session. request() looks back over what was sent, and waitFor() pumps the main looper until
 * an asynchronous result shows.
 */
package com.galtedex.ui.auth

import android.os.Looper
import app.core.config.ApiConfig
import com.galtedex.App
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The exchange's server for the sign-in screens' tests: answers by path, keeps what was asked. */
class AuthServer(private val answers: Map<String, String>) {
    val server = MockWebServer()
    /**
     * The dispatcher writes here from the server's thread while the test reads from its own
     * thread, which is why a copy-on-write list is used.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    fun start(): AuthServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // One leading "/api/" is removed, so "/api/v2/password/email" becomes
                // "v2/password/email". Keys are tried in the map's order, and the first prefix
                // match wins.
                val path = request.path!!.removePrefix("/api/")
                val body = answers.entries.firstOrNull { path.startsWith(it.key) }?.value ?: """{"status":200,"response":{}}"""
                return MockResponse().setBody(body)
            }
        }
        server.start()
        ApiConfig.setBaseUrl(server.url("/api/").toString())
        App.getSession().clear()
        App.getInstance().getSettings().setLocale("en-" + System.nanoTime()) // a new API client for this server
        return this
    }

    fun request(path: String) = requests.firstOrNull { it.path!!.removePrefix("/api/").startsWith(path) }

    fun shutdown() = server.shutdown()

    companion object {
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            // The condition is polled every 10 ms for up to 5 s, and the main looper is idled each
            // round so that posted callbacks run. The final assertion checks the condition once
            // more, so a success in the last round still passes.
            while (!condition() && System.currentTimeMillis() < end) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue("timed out", condition())
        }
    }
}
