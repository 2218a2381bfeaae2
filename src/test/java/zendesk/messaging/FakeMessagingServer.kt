package zendesk.messaging

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.shadows.ShadowLooper

/** A local messaging server: channel "good-key", app "app1", user "u1" with conversation "c1". */
class FakeMessagingServer : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this; it.start() }
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    var failSends = false
    val sentTexts = CopyOnWriteArrayList<String>()
    var failPostbacks = false
    /** While set, the messages of c1 are refused as unauthorized (401). */
    @Volatile var refuseMessages = false
    /** The next so many requests for the messages of c1 are refused as unauthorized (401). */
    val refusals = java.util.concurrent.atomic.AtomicInteger()
    val postbacks = CopyOnWriteArrayList<String>()
    @Volatile var socket: WebSocket? = null
    @Volatile var subscribed = false
    @Volatile var subscriptions = 0
    /** The `/meta/connect` requests of the realtime client, which the server holds. */
    val connects = CopyOnWriteArrayList<String>()
    /** A message that came while the client was away: the latest of c1 when set. */
    @Volatile var missedMessage: String? = null
    /** While set, subscriptions wait for [confirmSubscription]. */
    @Volatile var holdSubscription = false
    @Volatile private var pendingSubscription: String? = null
    val localeUpdates = CopyOnWriteArrayList<String>()
    /** While set, the user lists another conversation, c0, ahead of its default c1. */
    @Volatile var conversationBeforeDefault = false
    private val otherConversation get() = if (conversationBeforeDefault) """{"id":"c0","messages":[]},""" else ""

    /** Read once: MockWebServer.url waits on the server, so a request answered while it shuts down must not call it. */
    val baseUrl = server.url("/").toString()

    private fun message(id: String, text: String, received: Double, role: String = "business", type: String = "text") =
        """{"id":"$id","authorId":"${if (role == "appUser") "u1" else "agent"}","role":"$role","name":"${if (role == "appUser") "Me" else "Ana"}","received":$received,"type":"$type","text":"$text"""" +
            (if (type == "file") ""","mediaUrl":"${baseUrl}files/receipt.pdf","mediaType":"application/pdf","mediaSize":5""" else "") + "}"

    private val conversation get() = """{"id":"c1","displayName":"Support","isDefault":true,"messages":[]}"""
    private fun user(id: String, extra: String = "") = """{"appUser":{"id":"$id"$extra},"conversations":[$otherConversation$conversation],"sessionToken":"st-$id"}"""

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        val path = request.requestUrl!!.encodedPath
        return when {
            path == "/v2/apps/app1/conversations/c1/messages" && (refuseMessages || refusals.getAndUpdate { maxOf(it - 1, 0) } > 0) -> MockResponse().setResponseCode(401)
            path == "/sdk/v1/config" && request.requestUrl!!.queryParameter("channelKey") == "good-key" ->
                json("""{"appId":"app1","realtimeUrl":"${baseUrl.replace("http", "ws")}realtime"}""")
            path == "/v2/apps/app1/appusers" -> json(user("u1"))
            path == "/v2/apps/app1/appusers/u1" && request.method == "GET" ->
                json("""{"appUser":{"id":"u1","locale":"fr-FR"},"conversations":[$otherConversation{"id":"c1","isDefault":true,"messages":[${latestMessages()}]}]}""")
            path == "/v2/apps/app1/appusers/u1" && request.method == "PUT" -> {
                localeUpdates += JSONObject(request.body.readUtf8()).getString("locale")
                json("{}")
            }
            path == "/v2/apps/app1/login" -> json(user("u2", ""","externalId":"ext-2""""))
            path.endsWith("/logout") -> json("{}")
            path == "/v2/apps/app1/conversations/c1/messages" && request.method == "GET" ->
                if (request.requestUrl!!.queryParameter("before") == null) {
                    json("""{"messages":[${latestMessages()}],"hasPrevious":true}""")
                } else {
                    json("""{"messages":[${message("m1", "Welcome back", 100.0)}],"hasPrevious":false}""")
                }
            path == "/v2/apps/app1/conversations/c1/messages" -> if (failSends) MockResponse().setResponseCode(500) else {
                val text = JSONObject(request.body.readUtf8()).getJSONObject("message").getString("text")
                sentTexts += text
                json("""{"messages":[${message("s1", text, 400.0, role = "appUser")}]}""")
            }
            path == "/v2/apps/app1/conversations/c1/postback" -> if (failPostbacks) MockResponse().setResponseCode(500) else {
                val actionId = JSONObject(request.body.readUtf8()).getJSONObject("postback").getString("actionId")
                postbacks += actionId
                // The business answers the postback with a message over the realtime socket.
                socket?.send(realtimeMessage(message("answer-$actionId", "You chose $actionId", 700.0, role = "bot")))
                json("{}")
            }
            path == "/files/receipt.pdf" -> MockResponse().setBody("%PDF!")
            path == "/realtime" -> MockResponse().withWebSocketUpgrade(Realtime())
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun latestMessages() = listOfNotNull(
        message("m2", "How can I help?", 200.0), message("m3", "Your receipt", 300.0, type = "file"),
        missedMessage?.let { message("m4", it, 350.0) },
    ).joinToString(",")

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun realtimeMessage(message: String) =
        """[{"channel":"/sdk/apps/app1/appusers/u1","data":{"type":"message","conversation":{"id":"c1"},"message":$message}}]"""

    /** Pushes an agent message into conversation c1 over the realtime socket. */
    fun pushAgentMessage(id: String, text: String) {
        socket!!.send(realtimeMessage(message(id, text, 500.0)))
    }

    /** Pushes a bot carousel of two cards into c1: a postback button and a link button on the first, an image on the second. */
    fun pushCarousel(id: String) {
        val items = """[{"title":"Blue plan","description":"For small teams","actions":[""" +
            """{"_id":"pick-blue","type":"postback","text":"Pick blue","payload":"BLUE"},""" +
            """{"_id":"read-blue","type":"link","text":"Read more","uri":"https://plans.example/blue"}]},""" +
            """{"title":"Red plan","mediaUrl":"${baseUrl}files/red.png","actions":[{"_id":"pick-red","type":"postback","text":"Pick red","payload":"RED"}]}]"""
        socket!!.send(realtimeMessage("""{"id":"$id","authorId":"bot","role":"bot","received":600.0,"type":"carousel","items":$items}"""))
    }

    private inner class Realtime : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val request = JSONArray(text).getJSONObject(0)
            when (request.getString("channel")) {
                "/meta/handshake" -> webSocket.send("""[{"channel":"/meta/handshake","successful":true,"clientId":"f1"}]""")
                "/meta/connect" -> connects += request.getString("clientId")
                "/meta/subscribe" -> if (holdSubscription) pendingSubscription = request.getString("subscription") else {
                    confirm(webSocket, request.getString("subscription"))
                }
            }
        }
    }

    private fun confirm(webSocket: WebSocket, subscription: String) {
        subscribed = subscription == "/sdk/apps/app1/appusers/u1"
        if (subscribed) subscriptions++
        webSocket.send("""[{"channel":"/meta/subscribe","successful":$subscribed}]""")
    }

    /** Confirms the subscription held by [holdSubscription], once the client asked for it. */
    fun confirmSubscription() {
        awaitMain("subscription request") { pendingSubscription != null }
        confirm(socket!!, pendingSubscription!!)
    }

    /** Answers the held connect, as a Bayeux server does when it has nothing to send. */
    fun answerConnect() {
        socket!!.send("""[{"channel":"/meta/connect","successful":true}]""")
    }

    /** Closes the realtime socket from the server's side. */
    fun closeRealtime() {
        socket!!.close(1001, "going away")
    }

    fun stop() = server.shutdown()
}

/** Runs the main looper until [condition] holds (or fails after a minute). */
fun awaitMain(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}
