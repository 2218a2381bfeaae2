/*
 * Feeds push messages to MyFirebaseMessagingService and reads what it posts from Robolectric's
 * shadow NotificationManager. Each test resumes MainActivity first, then calls handleIntent
 * directly through deliver or, in the last test, sends the RECEIVE broadcast and lets
 * firebase-messaging's receiver start the service. Notification pushes are shown and data-only
 * ones are not, and a transaction push's notification id comes from its tid.
 */
package com.galtedex.whitebitu.utils.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import java.time.Duration
import com.galtedex.whitebitu.MainActivity
import notifications.PushNotifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes handed to the messaging service as Firebase Cloud Messaging's MESSAGING_EVENT hands each
 * received message (its c2dm RECEIVE intent) to it, with the app in the foreground (MainActivity resumed).
 */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Built lazily, so the service is created only after the test has resumed MainActivity.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }

    /** Delivers a push whose extras are the given key, value, key, value...; "gcm.n.e" marks a notification. */
    private fun deliver(vararg extras: String) {
        // The strings are taken in pairs; an odd count leaves a last chunk of one, and
        // destructuring its missing value throws IndexOutOfBoundsException.
        val bundle = Bundle().apply { extras.toList().chunked(2).forEach { (k, v) -> putString(k, v) } }
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundle))
    }

    @Test
    fun notificationPushesAreShownAndDataOnlyOnesAreNot() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        deliver("gcm.n.e", "1", "gcm.n.title", "Deposit", "gcm.n.body", "10 USDT arrived")
        // Both transaction pushes carry tid abc, so the second replaces the first under
        // notification id "abc".hashCode(): three notification pushes give two shown
        // notifications, and the data-only one adds none.
        deliver("gcm.n.e", "1", "url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done")
        deliver("gcm.n.e", "1", "url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done again")
        deliver("kind", "silent")

        val shown = shadowOf(manager).allNotifications
        assertEquals(2, shown.size)
        assertTrue(shown.any { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "Deposit" })
        val transaction = shadowOf(manager).getNotification("abc".hashCode())
        assertEquals("Done again", transaction.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The tap's PendingIntent holds an Intent carrying the tid as the transaction id extra.
        val tap = shadowOf(transaction.contentIntent).savedIntent
        assertEquals("abc", tap.getStringExtra(PushNotifications.EXTRA_TRANSACTION_ID))
    }

    @Test
    fun aTransactionUrlWithoutAnIdIsShownAsAPlainNotification() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Without a tid in the url the push is shown as an ordinary titled notification.
        deliver("gcm.n.e", "1", "url", "https://app/transaction", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done")
        assertEquals("Withdrawal", shadowOf(manager).allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    @Test
    fun aPushBroadcastReachesTheServiceThroughFirebaseMessagingsReceiver() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // As the system delivers a high-priority push to the app: firebase-messaging's receiver hands it on.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Deposit").putExtra("gcm.n.body", "10 USDT arrived"))
        // The receiver only starts the service, so the started Intent is awaited and the service
        // is then run by hand with it.
        val started = awaitStartedService()
        assertEquals(MyFirebaseMessagingService::class.java.name, started.component!!.className)

        Robolectric.buildService(MyFirebaseMessagingService::class.java, started).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10000
        // The notification appears asynchronously, so the main looper is idled in 20 ms steps
        // until one is posted or 10 s of wall-clock time have passed.
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals("Deposit", shadowOf(manager).allNotifications.single().extras.getString(NotificationCompat.EXTRA_TITLE))
    }

    /** The receiver works on a thread of its own; the service that it starts is waited for. */
    private fun awaitStartedService(): Intent {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // nextStartedService takes the next started-service Intent off the shadow
            // application's list, or gives null while nothing has been started yet.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { return it }
        }
        // After 10 s without a start the test fails with IllegalStateException.
        error("no service started")
    }
}
