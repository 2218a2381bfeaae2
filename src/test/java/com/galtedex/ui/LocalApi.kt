/*
 * A JUnit rule: before() points the app at a MockWebServer, and after() drains that server and
 * resets process-wide state. The dispatcher runs on server threads and holds each REST request
 * until a test queues a matching answer with answer(). The WebSocket listener keeps the app's
 * frames in socketFrames and its own end in socket, which push() and reply() use to send
 * zlib-compressed JSON. Waits in waitFor, next and frame each end after 5 s. after() keeps an
 * order: release held requests, let the app handle their replies, close screens, drop provider
 * state, stop the socket, then shut the server down.
 */
package com.galtedex.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.core.config.ApiConfig
import com.galtedex.App
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.deals.ProviderDeals
import com.galtedex.api.providers.depth.ProviderDepth
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.api.providers.order.ProviderOrder
import com.galtedex.api.socket.SocketController
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.DeflaterOutputStream

/**
 * The old screens' API on a local MockWebServer: the REST base and the socket point at it for the
 * test, the session is signed in when [token] is given. REST answers are served in the order
 * given; "/stream-ws" is the WebSocket.
 */
class LocalApi(private val token: String? = "session-token") : ExternalResource() {
    val server = MockWebServer()
    /**
     * Guarded by synchronizing on the list itself, since the test thread adds answers and server
     * threads remove them.
     */
    private val answers = ArrayList<Pair<String, MockResponse>>()
    /**
     * Every REST request except the socket upgrade, in arrival order, for next() to search.
     */
    private val requests = LinkedBlockingQueue<RecordedRequest>()
    /** REST requests being answered; once [closing], those left get no answer at once. */
    private val answering = java.util.concurrent.atomic.AtomicInteger()
    /**
     * Written by after() on the test thread and read by answerFor's loop on server threads.
     */
    @Volatile
    private var closing = false

    /** The screens opened through [open], closed after the test. */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * Opens the screen [screen] from [intent] and closes it after the test, so that what it hears
     * (the event bus, the connection) does not outlive the test.
     */
    fun <A : Activity> open(screen: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(screen, intent).also { screens.add(it) }.setup().get()

    /** What the app sent over the socket, and the server's side of it once connected. */
    val socketFrames = LinkedBlockingQueue<String>()
    @Volatile
    var socket: WebSocket? = null

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The socket path returns before the request is recorded or counted, so requests
                // and answering only ever see REST calls.
                if (request.path!!.startsWith("/stream-ws")) return MockResponse().withWebSocketUpgrade(socketSide)
                requests.add(request)
                answering.incrementAndGet()
                try {
                    // An answer given for the full path with its query or for the bare path
                    // matches, e.g. /api/v2/history/BTC_USDT?offset=4&limit=2; without one the
                    // reply is 503 before closing.
                    return answerFor(request.path!!.substringBefore('?'), request.path!!)
                        ?: MockResponse().setResponseCode(if (closing) 500 else 503)
                } finally {
                    // Decremented even if the lookup throws, so after() never waits on a request
                    // that has already ended.
                    answering.decrementAndGet()
                }
            }
        }
        server.start()
        ApiConfig.setBaseUrl(server.url("/api/").toString())
        ApiConfig.setSocketUrl(server.url("/stream-ws").toString().replaceFirst("http", "ws"))
        App.getSession().setToken(token)
        // the API client is built again only for another locale: a new one makes it take this base
        App.getInstance().getSettings().setLocale("en-" + System.nanoTime())
    }

    override fun after() {
        // requests still open get an error answer (500), and the app reads it, so that no request of
        // the static stores (the wallets' reload) stays "in progress" for the next test
        closing = true
        // Waits up to 2 s, idling the looper, until no dispatch is still inside answerFor; closing
        // makes those waiting return at once.
        val end = System.currentTimeMillis() + 2000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (answering.get() > 0 && System.currentTimeMillis() < end)
        // A few more idle rounds let the app handle the error replies sent just before the loop
        // ended.
        repeat(5) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // runCatching keeps a screen that fails to close from stopping the rest of the cleanup.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        // the providers are the process's: a subscription left behind is sent again on the next connection
        ProviderDeals.unsubscribe()
        ProviderDepth.unsubscribe()
        ProviderKline.unsubscribe()
        ProviderOrder.clear()
        ProviderAsset.clear()
        SocketController.stop()
        server.shutdown()
    }

    private val socketSide = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            socketFrames.add(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    }

    /**
     * Answers the next REST request for [path] with the API's envelope around [response] (JSON).
     * Requests for other paths (the providers' own loads) get no answer meant for the screen.
     */
    fun answer(path: String, response: String, status: Int = 200) = synchronized(answers) {
        // For example answer("/api/v2/x", "[]") queues {"status":200,"response":[]}; the text goes
        // in unquoted, so it must already be JSON.
        answers.add(path to MockResponse().setBody("""{"status":$status,"response":$response}"""))
    }

    /**
     * The first answer given for [path] (or for [pathAndQuery], where one path serves several
     * queries), waiting up to 5 s for the test to give it.
     */
    private fun answerFor(path: String, pathAndQuery: String = path): MockResponse? {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s, or until closing, and the request's reply waits
        // meanwhile.
        while (!closing && System.currentTimeMillis() < end) {
            synchronized(answers) {
                val index = answers.indexOfFirst { it.first == pathAndQuery || it.first == path }
                // Removing the answer means each answer given serves exactly one request.
                if (index >= 0) return answers.removeAt(index).second
            }
            Thread.sleep(10)
        }
        return null
    }

    /** The next REST request for [path] that reached the server. */
    fun next(path: String): RecordedRequest {
        while (true) {
            // The !! fails the test if no request comes within 5 s; requests for other paths are
            // taken off the queue and lost to later calls.
            val request = requests.poll(5, TimeUnit.SECONDS)!!
            if (request.path!!.substringBefore('?') == path) return request
        }
    }

    /** The next request that the app sent over the socket for [method]. */
    fun frame(method: String): JSONObject {
        while (true) {
            // As in next(), frames for other methods are consumed, and 5 s without a frame fails
            // on the !!.
            val frame = JSONObject(socketFrames.poll(5, TimeUnit.SECONDS)!!)
            if (frame.getString("method") == method) return frame
        }
    }

    /** Answers the socket request [request] with [result] (JSON). */
    fun reply(request: JSONObject, result: String) = push("""{"result":$result,"error":null,"id":${request.getInt("id")}}""")

    /** Connects the app's socket to the local server. */
    fun connectSocket() {
        SocketController.start()
        // Waits for the server's onOpen, not the controller's state, because push() needs socket.
        waitFor { socket != null }
    }

    /** Pushes [json] to the app, zlib-compressed as the exchange sends its frames. */
    fun push(json: String) {
        val bytes = ByteArrayOutputStream()
        // use() closes the deflater stream, which writes the last compressed block before the
        // bytes are read.
        DeflaterOutputStream(bytes).use { it.write(json.toByteArray()) }
        // Sent as a binary frame, since the compressed bytes are not text; socket is null until
        // connectSocket has seen the open.
        socket!!.send(bytes.toByteArray().toByteString())
    }

    /** Runs the main looper until [condition] holds (5 s at most). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checks once more after the loop, so a condition still false after 5 s fails with "timed
        // out".
        assertTrue("timed out", condition())
    }
}
