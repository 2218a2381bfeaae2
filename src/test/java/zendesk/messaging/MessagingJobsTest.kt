/*
 * Exercises the messaging SDK end to end under Robolectric, against FakeMessagingServer. It covers
 * initialization, JWT login and logout, the conversation screen, the realtime socket, token
 * retries, carousels, failed sends, file downloads and push notifications. setUp points
 * ZendeskSettings.baseUrl at the server. Each test then drives the SDK either through
 * Zendesk.initialize or through HybridSupportModule's chatInitialize and chatOpen, and passes
 * awaitMain conditions read from the activity, the server's recorded requests or the events list.
 * Events reach that list only through listeners added after initialization. tearDown invalidates
 * the instance, clears the base URL and stops the server, so nothing carries into the next test.
 */
package zendesk.messaging

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import com.jalderix.nitro.galtedex.HybridSupportModule
import com.jalderix.nitro.galtedex.HybridSupportModuleSpec
import com.jalderix.nitro.galtedex.SupportChatColors
import com.jalderix.nitro.galtedex.SupportChatConfig
import com.jalderix.nitro.galtedex.await
import com.jalderix.nitro.galtedex.hostWith
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import zendesk.android.Zendesk
import zendesk.android.ZendeskAuthenticationType
import zendesk.android.ZendeskUser
import zendesk.android.events.ConnectionStatus
import zendesk.android.events.ZendeskEvent
import zendesk.android.settings.ZendeskSettings
import zendesk.conversationkit.android.ConversationKitError
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.attachments.AttachmentDownloadRequestMetadata
import zendesk.conversationkit.android.model.MessageContent
import zendesk.conversationkit.android.model.MessageStatus
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.push.PushNotifications
import zendesk.ui.android.ComposeSemantics
import zendesk.ui.android.conversation.composer.MessageComposerTestTags

// The app's module Specs call their native initHybrid, a no-op once their package is instrumented.
@Config(instrumentedPackages = ["com.jalderix.nitro.galtedex", "com.facebook.jni"])
@RunWith(RobolectricTestRunner::class)
class MessagingJobsTest {
    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own server,
     * with its own recorded requests and flags, and an empty events list.
     */
    private val server = FakeMessagingServer()
    /**
     * A getter rather than a stored value, so it reads the application Robolectric has set up for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Listeners append to this list while awaitMain conditions iterate it. A copy-on-write list
     * lets that iteration go on without ConcurrentModificationException.
     */
    private val events = java.util.concurrent.CopyOnWriteArrayList<ZendeskEvent>()

    @Before
    fun setUp() {
        // This must be set before any initialization. With it null, Zendesk.initialize fails with
        // IllegalStateException, as initializeFailsForAnUnknownChannelKeyOrWithoutAServerAddress
        // checks.
        ZendeskSettings.baseUrl = server.baseUrl
        ComposeSemantics.holdInfiniteAnimations()
    }

    @After
    fun tearDown() {
        // The instance is invalidated before the address is cleared and the server stopped, so the
        // next test's initialize starts fresh instead of reusing this test's Zendesk.
        Zendesk.invalidate()
        ZendeskSettings.baseUrl = null
        server.stop()
    }

    /**
     * Wraps the callback-style Zendesk.initialize in a Result: the success callback stores the
     * instance and the failure callback stores the Throwable. "good-key" is the key the server
     * accepts, while "unknown-key" leads to an HttpException.
     */
    private fun initialize(key: String = "good-key"): Result<Zendesk> {
        var result: Result<Zendesk>? = null
        Zendesk.initialize(app, key, { result = Result.success(it) }, { result = Result.failure(it) })
        // awaitMain is handed the condition that either callback has stored a result.
        awaitMain("initialize") { result != null }
        // onSuccess returns the same Result, so a failure is passed through unchanged and no event
        // listener is added for it.
        return result!!.onSuccess { it.addEventListener { event -> events += event } }
    }

    /** Opens the conversation screen as the app does: `HybridSupportModule.chatInitialize`, then `chatOpen`. */
    private fun openFromTheApp(): MessagingActivity {
        hostWith()
        // The same colors object is passed as both color arguments of SupportChatConfig below.
        val colors = SupportChatColors(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 11.0, 12.0, 13.0, 14.0, 15.0)
        val module: HybridSupportModuleSpec = HybridSupportModule()
        module.chatInitialize(SupportChatConfig("good-key", colors, colors, "light")).await()
        // The listener is added after chatInitialize has finished and before chatOpen, so events
        // from opening the screen are recorded.
        Zendesk.instance.addEventListener { events += it }
        module.chatOpen().await()
        // chatOpen only records a started intent under Robolectric. That intent is taken here and
        // the activity is built from it; setup() drives it through its lifecycle up to resumed.
        return Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Keeps the order in which ConnectionStatusChanged events arrived, which the reconnection test
     * compares entry by entry.
     */
    private fun statuses() = events.filterIsInstance<ZendeskEvent.ConnectionStatusChanged>().map { it.connectionStatus }

    private fun openConversationScreen(zendesk: Zendesk): MessagingActivity {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        zendesk.messaging.showMessaging(app, Intent.FLAG_ACTIVITY_NEW_TASK)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
    }

    @Test
    fun initializeWithChannelKey() {
        val zendesk = initialize().getOrThrow()
        assertSame(zendesk, Zendesk.instance)
        // single() also checks that initialization made exactly one request to the server.
        assertEquals("good-key", server.requests.single().requestUrl!!.queryParameter("channelKey"))
    }

    @Test
    fun initializeFailsForAnUnknownChannelKeyOrWithoutAServerAddress() {
        // The unknown key is tried while the server address is still set, so the failure comes
        // from the server's answer. Only then is the address cleared, to get the
        // IllegalStateException.
        assertTrue(initialize("unknown-key").exceptionOrNull() is HttpException)
        ZendeskSettings.baseUrl = null
        assertTrue(initialize().exceptionOrNull() is IllegalStateException)
    }

    @Test
    fun loginWithJwtThenLogout() {
        val zendesk = initialize().getOrThrow()
        val jwt = "eyJhbGciOiJIUzI1NiJ9.eyJleHRlcm5hbF9pZCI6ImV4dC0yIn0.c2ln"
        var user: ZendeskUser? = null
        // The failure callback rethrows, so a failed login surfaces as an exception rather than as
        // awaitMain waiting on a null user.
        zendesk.loginUser(jwt, { user = it }, { throw it })
        awaitMain("login") { user != null }
        assertEquals(ZendeskAuthenticationType.Jwt, user!!.authenticationType)
        // The token is sent unchanged as a Bearer credential on the login request.
        assertEquals("Bearer $jwt", server.requests.last { it.path!!.endsWith("/login") }.getHeader("Authorization"))
        // The login body must name the user "ext-2" and the client platform "android".
        val body = org.json.JSONObject(server.requests.last { it.path!!.endsWith("/login") }.body.readUtf8())
        assertEquals("ext-2", body.getString("userId"))
        assertEquals("android", body.getJSONObject("client").getString("platform"))

        var loggedOut = false
        zendesk.logoutUser({ loggedOut = true }, { throw it })
        awaitMain("logout") { loggedOut }
        // With nobody signed in, logging out is refused with the error the app treats as success.
        var error: Throwable? = null
        // The error callback stores the error so the condition below can see it; the success
        // callback is left empty.
        zendesk.logoutUser({}, { error = it })
        awaitMain("second logout") { error != null }
        assertTrue(error is ConversationKitError.IncorrectAccessLevelForAction)
    }

    @Test
    fun conversationScreenShowsMessagesLoadsEarlierOnesAndSendsTypedText() {
        val activity = openConversationScreen(initialize().getOrThrow())
        val screen = ComposeSemantics.of(activity)
        // Waits first for the latest page, which holds m3.
        awaitMain("latest messages") { activity.conversation?.messages?.any { it.id == "m3" } == true }
        // The condition reads the screen's nodes on each check. It passes only when the list is
        // exactly m1, m2, m3 in that order, so a duplicated or misordered earlier page fails it.
        awaitMain("earlier messages") { screen.nodes(); activity.conversation?.messages?.map { it.id } == listOf("m1", "m2", "m3") }
        // The agent's messages carry the agent's name, through the label view.
        awaitMain("messages on screen") { screen.texts().containsAll(listOf("How can I help?", "Ana")) }
        assertTrue(events.any { it is ZendeskEvent.ConversationOpened && it.conversationId == "c1" })

        // The typed text ends in a space, while the server must receive "Where is my order?"
        // without it, so the text is trimmed before sending.
        screen.typeText(screen.byTag(MessageComposerTestTags.ComposerFieldTestTag), "Where is my order? ")
        screen.click(screen.byTag(MessageComposerTestTags.SendButtonTestTag))
        // "s1" is the id the server gives the sent message; the wait ends only once that message
        // has status SENT.
        awaitMain("sent") { activity.conversation!!.messages.any { it.id == "s1" && it.status == MessageStatus.SENT } }
        assertEquals(listOf("Where is my order?"), server.sentTexts)
    }

    @Test
    fun agentMessageArrivesThroughTheRealtimeSocket() {
        val activity = openConversationScreen(initialize().getOrThrow())
        // The client takes messages once it has seen its subscription confirmed.
        awaitMain("subscription") {
            // All three must hold before pushing: the subscription confirmed on the server, the
            // conversation loaded and CONNECTED_REALTIME reported.
            server.subscribed && activity.conversation != null &&
                events.contains(ZendeskEvent.ConnectionStatusChanged(ConnectionStatus.CONNECTED_REALTIME))
        }
        server.pushAgentMessage("r1", "An agent is here")
        awaitMain("realtime message") { activity.conversation!!.messages.any { it.id == "r1" } }
    }

    @Test
    fun realtimeConnectionClosedByTheServerComesBack() {
        val screen = ComposeSemantics.of(openFromTheApp())
        // Exactly one subscription so far, with CONNECTED_REALTIME as the latest reported status.
        awaitMain("subscription") { server.subscriptions == 1 && statuses().lastOrNull() == ConnectionStatus.CONNECTED_REALTIME }
        // Each reply to the client's held connect is followed by the next connect.
        awaitMain("connect") { server.connects.size == 1 }
        // Answering the held connect must be followed by a second connect, which shows the client
        // keeps one connect outstanding.
        server.answerConnect()
        awaitMain("next connect") { server.connects.size == 2 }

        // Only the statuses reported after this point are compared at the end.
        val before = statuses().size
        // While the subscription is held, the client stays unconfirmed after reconnecting, so the
        // connecting banner has time to show.
        server.holdSubscription = true
        server.closeRealtime()
        // Until the new subscription is confirmed, the screen's banner says the connection is on its way.
        awaitMain("banner") { screen.texts().contains(MessagingActivity.CONNECTING_LABEL) }
        server.confirmSubscription()
        // A second subscription, with CONNECTED_REALTIME as the latest status, shows the realtime
        // connection came back.
        awaitMain("new subscription") { server.subscriptions == 2 && statuses().lastOrNull() == ConnectionStatus.CONNECTED_REALTIME }
        awaitMain("banner gone") { MessagingActivity.CONNECTING_LABEL !in screen.texts() }
        // The network stays up: the realtime connection is reported gone (CONNECTED alone), then back.
        assertEquals(
            listOf(ConnectionStatus.CONNECTED, ConnectionStatus.CONNECTING_REALTIME, ConnectionStatus.CONNECTED_REALTIME),
            statuses().drop(before),
        )
    }

    @Test
    fun realtimeConnectionRefreshesTheUserFetchesMissedMessagesAndSendsTheLocale() {
        // Set before opening, so the first subscription stays unconfirmed while the latest
        // messages load.
        server.holdSubscription = true
        val activity = openConversationScreen(initialize().getOrThrow())
        awaitMain("latest messages") { activity.conversation?.messages?.any { it.id == "m3" } == true }
        // A message came while the realtime connection was not up yet; the server's user (locale
        // fr-FR) names it as the latest of the conversation.
        server.missedMessage = "Still there?"
        server.confirmSubscription()
        awaitMain("missed message") { activity.conversation!!.messages.any { it.id == "m4" } }
        awaitMain("locale update") { server.localeUpdates.isNotEmpty() }
        // Exactly one locale update is expected, carrying the JVM default locale's language tag.
        assertEquals(listOf(java.util.Locale.getDefault().toLanguageTag()), server.localeUpdates)
    }

    @Test
    fun realtimeConnectionFetchesMissedMessagesOfTheDefaultConversationWhenItIsNotFirst() {
        server.holdSubscription = true
        // Makes the server list another conversation ahead of the default one, "c1".
        server.conversationBeforeDefault = true
        val activity = openConversationScreen(initialize().getOrThrow())
        awaitMain("latest messages") { activity.conversation?.messages?.any { it.id == "m3" } == true }
        server.missedMessage = "Still there?"
        server.confirmSubscription()
        awaitMain("missed message") { activity.conversation!!.messages.any { it.id == "m4" } }
    }

    @Test
    fun theConversationScreenOpensTheDefaultConversationWhenItIsNotFirst() {
        server.conversationBeforeDefault = true
        val activity = openConversationScreen(initialize().getOrThrow())
        awaitMain("latest messages") { activity.conversation?.messages?.any { it.id == "m3" } == true }
        // The screen must show c1 even though it is not first in the server's list.
        assertEquals("c1", activity.conversation!!.id)
    }

    /** Signs in with a JWT that has no expiry: it never counts as expired, so the delegate is never asked. */
    private fun signInWithJwtAndDelegate(): Zendesk {
        val zendesk = initialize().getOrThrow()
        val jwt = "eyJhbGciOiJIUzI1NiJ9.eyJleHRlcm5hbF9pZCI6ImV4dC0yIn0.c2ln"
        var user: ZendeskUser? = null
        zendesk.loginUser(jwt, { user = it }, { throw it })
        awaitMain("login") { user != null }
        // The delegate is set only after login and hands back the same token each time it is
        // asked.
        Zendesk.setAuthenticationDelegate { _, onNewToken -> onNewToken(jwt) }
        return zendesk
    }

    /**
     * Waits at most 30 seconds. A timeout yields null, which then fails the `is` check in the
     * caller instead of blocking the test forever.
     */
    private fun refresh(zendesk: Zendesk) =
        runBlocking { withTimeoutOrNull(30_000) { zendesk.conversationKit.refreshConversation("c1") } }

    @Test
    fun aJwtThatTheServerKeepsRefusingEndsInAFailure() {
        val zendesk = signInWithJwtAndDelegate()
        // Every messages request is refused. Since the delegate keeps returning the same token,
        // the refresh must still end in a Failure rather than retrying without end.
        server.refuseMessages = true
        try {
            val result = refresh(zendesk)
            assertTrue(result.toString(), result is ConversationKitResult.Failure)
        } finally {
            // The delegate is set on Zendesk itself, not on the instance, so it is cleared here
            // even when the assertion fails.
            Zendesk.setAuthenticationDelegate(null)
        }
    }

    @Test
    fun eachRequestRefusedOnceIsTriedAgain() {
        val zendesk = signInWithJwtAndDelegate()
        try {
            // One request's success doesn't end the retries of the next.
            repeat(2) {
                // One refusal per round. The second round checks that retrying the first request
                // has not used up the retry for the next one.
                server.refusals.set(1)
                val result = refresh(zendesk)
                assertTrue(result.toString(), result is ConversationKitResult.Success)
            }
        } finally {
            Zendesk.setAuthenticationDelegate(null)
        }
    }

    @Test
    fun anAnonymousUsersRequestsCarryItsIdAndSessionToken() {
        val activity = openConversationScreen(initialize().getOrThrow())
        awaitMain("latest messages") { activity.conversation?.messages?.any { it.id == "m3" } == true }
        // The expected credential is the user id "u1" and session token "st-u1", joined by a colon
        // and Base64-encoded.
        val basic = "Basic " + java.util.Base64.getEncoder().encodeToString("u1:st-u1".toByteArray())
        // The first request for c1's messages is checked, so this covers the initial load and not
        // only later requests.
        assertEquals(basic, server.requests.first { it.path!!.startsWith("/v2/apps/app1/conversations/c1/messages") }.getHeader("Authorization"))
    }

    /** The carousel button, or any other clickable node, showing [text]. */
    private fun button(screen: ComposeSemantics, text: String) = screen.nodes().first { node ->
        (node.config.getOrNull(SemanticsProperties.TestTag) == "CarouselButtonTestTag" || node.config.getOrNull(SemanticsActions.OnClick) != null) &&
            node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
    }

    @Test
    fun carouselShowsItsCardsAndAPostbackBringsTheBusinessAnswer() {
        val activity = openConversationScreen(initialize().getOrThrow())
        val screen = ComposeSemantics.of(activity)
        awaitMain("subscription") {
            server.subscribed && activity.conversation != null &&
                events.contains(ZendeskEvent.ConnectionStatusChanged(ConnectionStatus.CONNECTED_REALTIME))
        }
        // Pushed only after the subscription is confirmed, since the client takes realtime
        // messages only once it has seen that confirmation.
        server.pushCarousel("car1")
        awaitMain("carousel on screen") { screen.texts().containsAll(listOf("Blue plan", "For small teams", "Pick blue", "Read more")) }

        screen.click(button(screen, "Pick blue"))
        awaitMain("answer") { activity.conversation!!.messages.any { it.id == "answer-pick-blue" } }
        // The server records the action's payload "pick-blue", while the event reports the
        // button's label "Pick blue".
        assertEquals(listOf("pick-blue"), server.postbacks)
        assertTrue(events.any { it is ZendeskEvent.PostbackButtonClicked && it.data.actionName == "Pick blue" })

        screen.click(button(screen, "Read more"))
        // The link action is started from the activity, so its intent is taken from the activity's
        // shadow rather than from the application's.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://plans.example/blue", opened.dataString)
    }

    @Test
    fun failedPostbackFreesItsButtonAgain() {
        val activity = openConversationScreen(initialize().getOrThrow())
        awaitMain("subscription") { server.subscribed && activity.conversation != null }
        server.pushCarousel("car1")
        awaitMain("carousel") { activity.conversation!!.messages.any { it.id == "car1" } }
        // Postbacks fail only from here on, after the carousel has already arrived.
        server.failPostbacks = true
        // The first action of the first card, whose payload is "pick-blue", as the pending set
        // below shows.
        val action = (activity.conversation!!.messages.first { it.id == "car1" }.content as MessageContent.Carousel).items[0].actions[0]
        // The handler is called directly, so the pending set can be checked before the request
        // completes.
        activity.onCarouselAction(action)
        // The payload is marked pending as soon as the action is taken, before the server's reply.
        assertEquals(setOf("pick-blue"), activity.pendingPostbacks)
        // The payload must leave the pending set even though the postback failed.
        awaitMain("button free") { activity.pendingPostbacks.isEmpty() }
        assertTrue(server.requests.any { it.path!!.endsWith("/postback") })
        assertFalse(activity.conversation!!.messages.any { it.id.startsWith("answer-") })
    }

    @Test
    fun failedSendShowsItsReceiptWhoseRetrySendsItAgain() {
        val activity = openFromTheApp()
        val screen = ComposeSemantics.of(activity)
        awaitMain("conversation") { activity.conversation != null }
        // Set before typing, so the first send attempt fails.
        server.failSends = true
        screen.typeText(screen.byTag(MessageComposerTestTags.ComposerFieldTestTag), "Hello")
        screen.click(screen.byTag(MessageComposerTestTags.SendButtonTestTag))
        awaitMain("failure event") { events.any { it is ZendeskEvent.SendMessageFailed } }
        // The failed message stays in the conversation as the last message, with status FAILED.
        assertEquals(MessageStatus.FAILED, activity.conversation!!.messages.last().status)
        awaitMain("failed receipt") { screen.texts().contains(MessagingActivity.FAILED_LABEL) }

        server.failSends = false
        // The retry is reached through the node showing the failed label.
        screen.click(button(screen, MessagingActivity.FAILED_LABEL))
        awaitMain("sent") { activity.conversation!!.messages.last().let { it.id == "s1" && it.status == MessageStatus.SENT } }
        assertEquals(listOf("Hello"), server.sentTexts)
        // Exactly one "Hello" after the retry: the failed message is re-sent in place rather than
        // added again.
        assertEquals(1, activity.conversation!!.messages.count { (it.content as? MessageContent.Text)?.text == "Hello" })
        awaitMain("sent receipt") { screen.texts().let { MessagingActivity.SENT_LABEL in it && MessagingActivity.FAILED_LABEL !in it } }
    }

    @Test
    fun theFileCellsDownloadActionEnqueuesItsFileWithTheDownloadManager() {
        val screen = ComposeSemantics.of(openFromTheApp())
        awaitMain("file cell") { screen.texts().contains(MessagingActivity.DOWNLOAD_LABEL) }
        // The file cell's download action is clicked through its label.
        screen.click(button(screen, MessagingActivity.DOWNLOAD_LABEL))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Exactly one request is enqueued with the DownloadManager.
        awaitMain("download request") { downloads.requestCount == 1 }
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(server.server.url("/files/receipt.pdf").toString(), request.uri.toString())
        // The destination is "receipt.pdf" in the app's external Downloads directory, and the test
        // writes to that same path below.
        assertEquals(File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "receipt.pdf").toURI().path, request.destination.path)
        assertEquals("application/pdf", request.mimeType)

        // A file already downloaded is given back, not asked for again.
        val saved = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "receipt.pdf").apply { writeText("%PDF!") }
        // Asking again with the same file name, message and conversation ids must return the file
        // already on disk.
        val again = runBlocking {
            Zendesk.instance.conversationKit.downloadAttachment(AttachmentDownloadRequestMetadata("receipt.pdf", "m3", "c1"), request.uri.toString(), null)
        }
        assertEquals(saved, (again as ConversationKitResult.Success).value)
        // The request count is still 1, so nothing new was enqueued for the file already
        // downloaded.
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun pushForAConversationOfTheUserOpensItOthersAreNotShown() {
        val zendesk = initialize().getOrThrow()
        // A user is created before any push is handled.
        runBlocking { zendesk.conversationKit.createUser() }
        // A push naming a conversation other than c1 is refused and posts nothing, so single()
        // below sees only the c1 notification.
        assertFalse(PushNotifications.displayNotification(app, mapOf("conversationId" to "other", "text" to "x")))
        assertTrue(PushNotifications.displayNotification(app, mapOf("conversationId" to "c1", "text" to "New reply")))

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent stored in the notification's PendingIntent, the one a tap
        // would start.
        val open = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MessagingActivity::class.java.name, open.component!!.className)
        assertEquals("c1", open.getStringExtra(MessagingActivity.EXTRA_CONVERSATION_ID))
        // The NotificationDisplayed event is checked last, after the notification itself.
        awaitMain("displayed event") { events.any { it is ZendeskEvent.NotificationDisplayed } }
    }
}
