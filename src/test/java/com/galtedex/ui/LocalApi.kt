package com.galtedex.ui

import android.os.Looper
import app.core.config.ApiConfig
import com.galtedex.App
import com.galtedex.TrustPolicy
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The old screens' API on a local MockWebServer: the REST base points at it for the test, the
 * session is signed in when [token] is given.
 */
class LocalApi(private val token: String? = "session-token") : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        TrustPolicy.install()
        server.start()
        ApiConfig.setBaseUrl(server.url("/api/").toString())
        App.getSession().setToken(token)
    }

    override fun after() = server.shutdown()

    /** Answers the next request with the API's envelope around [response] (JSON). */
    fun answer(response: String, status: Int = 200) {
        server.enqueue(MockResponse().setBody("""{"status":$status,"response":$response}"""))
    }

    /** The next request, as "METHOD /path". */
    fun next(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    /** Runs the main looper until [condition] holds (5 s at most). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue("timed out", condition())
    }
}
