/*
 * Turns Firebase notification payloads into notifications on one high-importance channel that open
 * the app's launch activity. Both public methods only choose the intent and an int id, then call
 * show, which posts through the shared NotificationManager. That id is both the notification id
 * and the PendingIntent request code, so it decides whether a new push replaces an old one.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

/**
 * Shows the pushes that Firebase delivers while the app runs. A tap opens the app; a transaction
 * push carries its transaction id to it.
 */
class PushNotifications(private val context: Context) {

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotification(notification: RemoteMessage.Notification) {
        // The current time cut to an Int gives each call a new id, so general pushes normally
        // stack rather than replace each other.
        show(notification, launchIntent(), System.currentTimeMillis().toInt())
    }

    /** One notification per transaction: a second push for the same id replaces the first. */
    fun showTransactionNotification(notification: RemoteMessage.Notification, transactionId: String) {
        val intent = launchIntent().putExtra(EXTRA_TRANSACTION_ID, transactionId)
        // Matching request codes let FLAG_UPDATE_CURRENT rewrite the existing PendingIntent's
        // extras instead of making a second one.
        show(notification, intent, transactionId.hashCode())
    }

    /**
     * Falls back to a package-only Intent when the app has no launcher activity; NEW_TASK lets the
     * start work from a context that may not be an Activity.
     */
    private fun launchIntent(): Intent =
        (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent().setPackage(context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    private fun show(notification: RemoteMessage.Notification, intent: Intent, id: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating a channel whose id already exists
            // changes nothing, so the first settings stay.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH))
        }
        val contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat
        val built = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        manager.notify(id, built)
    }

    companion object {
        const val CHANNEL_ID = "push_notifications"
        private const val CHANNEL_NAME = "Notifications"
        const val EXTRA_TRANSACTION_ID = "transactionId"
    }
}
