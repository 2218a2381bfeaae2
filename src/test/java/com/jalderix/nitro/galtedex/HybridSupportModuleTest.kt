/*
 * Tests the chat and call support features through the Zendesk SDK, pointed at a local messaging
 * server through ZendeskSettings.baseUrl. Each feature rejects until it is initialized; after
 * that, opening or starting launches the SDK's activity, which the tests read back from
 * Robolectric's started-activity queue. The SDK instance, the base URL and the server are
 * process-wide, so tearDown resets all three after every test.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Intent
import com.galtedex.whitebitu.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zendesk.android.Zendesk
import zendesk.android.settings.ZendeskSettings
import zendesk.messaging.FakeMessagingServer
import zendesk.ui.android.ComposeSemantics
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

@RunWith(RobolectricTestRunner::class)
class HybridSupportModuleTest {
  private val server = FakeMessagingServer()
  /**
   * The same colours are passed for both themes of each chat config.
   */
  private val colors = SupportChatColors(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 11.0, 12.0, 13.0, 14.0, 15.0)

  @Before
  fun setUp() = ComposeSemantics.holdInfiniteAnimations()

  @After
  fun tearDown() {
    Zendesk.invalidate()
    ZendeskSettings.baseUrl = null
    server.stop()
  }

  @Test
  fun chatOpensTheConversationScreenOnceInitialized() {
    ZendeskSettings.baseUrl = server.baseUrl
    hostWith()
    val spec: HybridSupportModuleSpec = HybridSupportModule()

    // chatOpen rejects before chatInitialize, and the same module works once it is initialized.
    assertEquals("Zendesk instance not initialized", spec.chatOpen().rejection())
    spec.chatInitialize(SupportChatConfig("good-key", colors, colors, "light")).await()
    spec.chatOpen().await()

    // The chat screen is started from the application context, so it is read from the
    // application's queue, unlike the call screen.
    val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(MessagingActivity::class.java.name, started.component!!.className)
  }

  @Test
  fun aLauncherRelaunchReopensTheChatThatTheSystemClosed() {
    ZendeskSettings.baseUrl = server.baseUrl
    hostWith()
    val spec: HybridSupportModuleSpec = HybridSupportModule()
    spec.chatInitialize(SupportChatConfig("good-key", colors, colors, "light")).await()
    spec.chatOpen().await()
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // Taking the started Intent removes it from the queue; the chat screen is then created from it
    // and destroyed, as when the system closes it.
    Robolectric.buildActivity(MessagingActivity::class.java, app.nextStartedActivity).setup().destroy()

    // A launcher relaunch delivers ACTION_MAIN to the running main activity through onNewIntent.
    Robolectric.buildActivity(MainActivity::class.java).setup().newIntent(Intent(Intent.ACTION_MAIN))
    // The queue now holds a fresh chat start, made by the relaunch.
    assertEquals(MessagingActivity::class.java.name, app.nextStartedActivity.component!!.className)
  }

  @Test
  fun callStartOpensTheCallSetupScreen() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    hostWith(activity)
    val spec: HybridSupportModuleSpec = HybridSupportModule()
    // callStart rejects before callInitialize, which is then given the messaging server's base
    // URL.
    assertEquals("Talk not initialized", spec.callStart("support").rejection())
    spec.callInitialize(SupportCallConfig("app-id", "client-id", server.baseUrl)).await()
    spec.callStart("support").await()
    // The call setup screen starts from the hosted activity, so it is read from that activity's
    // queue.
    assertEquals("zendesk.talk.android.internal.call.setup.TalkCallSetupActivity", shadowOf(activity).nextStartedActivity.component!!.className)
  }
}
