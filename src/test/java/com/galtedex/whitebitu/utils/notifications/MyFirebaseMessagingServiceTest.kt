package com.galtedex.whitebitu.utils.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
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
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }

    /** Delivers a push whose extras are the given key, value, key, value...; "gcm.n.e" marks a notification. */
    private fun deliver(vararg extras: String) {
        val bundle = Bundle().apply { extras.toList().chunked(2).forEach { (k, v) -> putString(k, v) } }
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(bundle))
    }

    @Test
    fun notificationPushesAreShownAndDataOnlyOnesAreNot() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        deliver("gcm.n.e", "1", "gcm.n.title", "Deposit", "gcm.n.body", "10 USDT arrived")
        deliver("gcm.n.e", "1", "url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done")
        deliver("gcm.n.e", "1", "url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done again")
        deliver("kind", "silent")

        val shown = shadowOf(manager).allNotifications
        assertEquals(2, shown.size)
        assertTrue(shown.any { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "Deposit" })
        val transaction = shadowOf(manager).getNotification("abc".hashCode())
        assertEquals("Done again", transaction.extras.getString(NotificationCompat.EXTRA_TEXT))
        val tap = shadowOf(transaction.contentIntent).savedIntent
        assertEquals("abc", tap.getStringExtra(PushNotifications.EXTRA_TRANSACTION_ID))
    }
}
