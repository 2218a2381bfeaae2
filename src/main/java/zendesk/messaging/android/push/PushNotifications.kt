/*
 * Handles a push in one pass. displayNotification first checks, through shouldBeDisplayed, that
 * the push names one of the current user's conversations. It then starts a background refresh of
 * that conversation, posts a notification that opens MessagingActivity on it, records it in
 * displayedState and dispatches a displayed event. The keys name the entries of the push's data
 * map.
 */
package zendesk.messaging.android.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.launch
import zendesk.android.Zendesk
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.push.internal.NotificationDisplayedState

/**
 * Routes the app's push messages: a push of the messaging server (it names a conversation of the
 * signed-in user) refreshes that conversation and shows a notification that opens it.
 */
object PushNotifications {
    const val KEY_CONVERSATION_ID = "conversationId"
    const val KEY_TEXT = "text"
    const val KEY_RECEIVED = "received"
    /**
     * One channel shared by every conversation's notifications.
     */
    private const val CHANNEL_ID = "zendesk.messaging"

    /** What the last push showed. */
    @Volatile
    internal var displayedState: NotificationDisplayedState = NotificationDisplayedState.Idle
        /**
         * Written only by displayNotification; volatile, so every thread reads the latest value.
         */
        private set

    /** Whether [data] is a messaging push for a conversation of the current user. */
    @JvmStatic
    fun shouldBeDisplayed(data: Map<String, String>): Boolean {
        val conversationId = data[KEY_CONVERSATION_ID] ?: return false
        // An exception while reading the user, or no signed-in user, gives false.
        val user = runCatching { Zendesk.instance.conversationKit.getCurrentUser() }.getOrNull() ?: return false
        // The id must already be in the user's conversation list.
        return user.conversations.any { it.id == conversationId }
    }

    /** Shows the push of [data] and refreshes its conversation; false when it isn't a messaging push. */
    @JvmStatic
    fun displayNotification(context: Context, data: Map<String, String>): Boolean {
        if (!shouldBeDisplayed(data)) return false
        // getValue cannot fail here, since shouldBeDisplayed has just found the key.
        val conversationId = data.getValue(KEY_CONVERSATION_ID)
        val zendesk = Zendesk.instance
        // Launched without waiting, so the notification shows before the refresh ends.
        Zendesk.scope.launch { zendesk.conversationKit.refreshConversation(conversationId) }

        val manager = requireNotNull(context.getSystemService(NotificationManager::class.java))
        // Runs on every push; creating a channel whose id already exists keeps that channel.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH))
        val open = Intent(context, MessagingActivity::class.java)
            .putExtra(MessagingActivity.EXTRA_CONVERSATION_ID, conversationId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The conversation id's hash is both the request code and the notification id. A new push
        // for the same conversation replaces its notification and pending intent, while other
        // conversations get their own.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentText(data[KEY_TEXT].orEmpty())
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, conversationId.hashCode(), open, PendingIntent.FLAG_IMMUTABLE),
            )
            .build()
        manager.notify(conversationId.hashCode(), notification)
        // Read as seconds, possibly fractional. When it is missing or unparsable, the current time
        // in seconds is used, so 12500 ms gives 12.5.
        val received = data[KEY_RECEIVED]?.toDoubleOrNull() ?: (System.currentTimeMillis() / 1000.0)
        displayedState = NotificationDisplayedState.Displayed(conversationId, received)
        // Dispatched after the state is set, with the same id and time.
        zendesk.eventDispatcher.handleNotificationDisplayedEvent(conversationId, received)
        // True only once the notification is posted.
        return true
    }
}
