package com.galtedex.whitebitu.utils.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import notifications.PushNotifications
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes delivered to the messaging service as Firebase delivers them, as MESSAGING_EVENT intents. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers a push whose extras are the given key, value, key, value... */
    private fun deliver(vararg extras: String) {
        val bundle = Bundle().apply { extras.toList().chunked(2).forEach { (k, v) -> putString(k, v) } }
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtras(bundle)
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun notificationPushesAreShownAndDataOnlyOnesAreNot() {
        deliver("gcm.n.title", "Deposit", "gcm.n.body", "10 USDT arrived")
        deliver("url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done")
        deliver("url", "https://app/transaction?tid=abc", "gcm.n.title", "Withdrawal", "gcm.n.body", "Done again")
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
