/*
 * Shows incoming Firebase push messages as local notifications, but only when the message has a
 * notification payload. A data "url" that contains "transaction" sends the message to the
 * transaction display with an id taken from that url. Every display goes through a new
 * PushNotifications built on the application context.
 */
package com.galtedex.whitebitu.utils.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notifications.PushNotifications

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        // Data-only messages have a null notification and are dropped here without any display.
        if (notification != null) {
            if (data.containsKey("url") && data["url"]
                    .toString().contains("transaction")
            ) {
                // For example, "app/transaction?id=7" gives "7"; a url with several "=" passes
                // only the part between the first and second.
                data["url"]?.let { url ->
                    // The transaction id follows the "=" in the url; without one the push is shown plain
                    url
                        .split("=").getOrNull(1)
                        ?.let { tid ->
                            val pushNotifications = PushNotifications(applicationContext)
                            pushNotifications.showTransactionNotification(notification, tid)
                        }
                        ?: PushNotifications(applicationContext).showNotification(notification)
                }
            } else {
                val pushNotifications = PushNotifications(applicationContext)
                pushNotifications.showNotification(notification)
            }
        }
    }


    /**
     * The new token is ignored; nothing here stores or forwards it.
     */
    override fun onNewToken(token: String) {
    }

    companion object
}
