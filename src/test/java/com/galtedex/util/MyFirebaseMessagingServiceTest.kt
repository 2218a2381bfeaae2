/*
 * Checks the push service against Robolectric's notification manager. A message is built from key
 * and value pairs and passed to onMessageReceived. The test then reads the notification posted
 * under id 1, its texts and its tap intent. A message without the notification keys must post
 * nothing. A new token must land in the app's shared preferences.
 */
package com.galtedex.util

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.galtedex.App
import com.galtedex.ui.main.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older app's push service: a notification push is posted, a new token is stored. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * create() runs the service's onCreate before any test calls it.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /**
     * Arguments alternate between key and value, so the count must be even for each chunk to split
     * into two.
     */
    private fun message(vararg extras: String) =
        RemoteMessage(Bundle().apply { extras.toList().chunked(2).forEach { (k, v) -> putString(k, v) } })

    @Test
    fun aNotificationIsPostedWithATapOpeningTheMainScreen() {
        // The title and body are expected to come from the gcm.n.title and gcm.n.body keys.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Deposit", "gcm.n.body", "10 USDT arrived"))

        // The notification is read under id 1.
        val posted = shadowOf(manager).getNotification(1)
        assertEquals("Deposit", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("10 USDT arrived", posted.extras.getString(NotificationCompat.EXTRA_TEXT))
        // savedIntent is the intent the tap would launch.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertFalse(tap.getBooleanExtra("key_open_support", false))
        // The mask checks that CLEAR_TOP is set, whatever other flags are present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Test
    fun aDataOnlyPushPostsNothing() {
        service.onMessageReceived(message("kind", "silent"))

        // With only a custom data key, nothing may be posted under id 1.
        assertNull(shadowOf(manager).getNotification(1))
    }

    @Test
    fun aNewTokenIsStored() {
        service.onNewToken("token-1")

        // The token is read back from the app component's shared preferences under
        // "preference_firebase_token".
        assertEquals("token-1", App.getAppComponent().sharedPreferences.getString("preference_firebase_token", null))
    }
}
