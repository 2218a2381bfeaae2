/*
 * Turns incoming push messages into system notifications and keeps the push token in sync. Each
 * message is first offered to the Zendesk Chat push provider. A chat message becomes a
 * max-priority notification whose tap opens MainActivity with the support extra. Otherwise the
 * message's notification payload, if any, is shown at high priority. On a refreshed token, the
 * token is registered with Chat and saved in shared preferences.
 */
package com.galtedex.util

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.main.MainActivity
import g.a.l.a.a.MarketActivityDao
import zendesk.chat.Chat
import zendesk.chat.PushData

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.data
        Log.d(TAG, "Message data payload: " + remoteMessage.data)
        // The safe calls leave pushData null when no provider is available, so the message falls
        // through to the plain-notification branch.
        val providers = Chat.INSTANCE.providers()
        val pushProvider = providers?.pushNotificationsProvider()
        val pushData = pushProvider?.processPushNotification(remoteMessage.data)

        if (pushData?.type == PushData.Type.MESSAGE) {
            /* Show notification with pushData.getMessage() */
            Log.d(TAG, "Message pushData: $pushData")

            val ctx: Context = this.applicationContext

            val vibratePattern = ArrayList<Long>()

            // The support title resource is formatted with the chat message's author.
            val title = MarketActivityDao.Utils.getFormattedString(ctx, R.string.support_notification_title, pushData.author)
            val message = pushData.getMessage()


            val notificationIntent = Intent(ctx, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity and removes the activities above it,
            // instead of stacking a new copy.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            notificationIntent.putExtra("key_open_support", true);
            // Support messages use request code 1 and plain notifications request code 0, both with
            // FLAG_ONE_SHOT, so the pending intent can be sent only once.
            val intent = PendingIntent.getActivity(ctx, 1, notificationIntent, PendingIntent.FLAG_ONE_SHOT)

            val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // On Android 8 and later, the notification appears only if a channel with this id
            // exists.
            val builder = NotificationCompat.Builder(ctx, "com.galtedex.notification.default")

            builder.setSmallIcon(R.drawable.logo_auth)
            builder.setContentTitle(title)
            builder.setContentText(message)
            builder.setAutoCancel(true)
            builder.setSound(notificationSoundUri)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setContentIntent(intent)

            val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both branches post with id 1, so a new notification of either kind replaces the one
            // currently shown.
            notificationManager.notify(1, builder.build())
        } else {
            // Messages that Chat does not recognise and that carry only data are logged above and
            // then dropped.
            val remoteNotification = remoteMessage.notification
            if (remoteNotification != null) {
                Log.d(TAG, "Message Notification Body: " + remoteNotification.body)

                /* Show notification with body */
                val ctx: Context = this.applicationContext

                val vibratePattern = ArrayList<Long>()

                val title = remoteNotification.title
                val message = remoteNotification.body


                val notificationIntent = Intent(ctx, MainActivity::class.java)
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // This intent carries no support extra, so a tap simply brings MainActivity
                // forward.
                val intent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT)

                val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val builder = NotificationCompat.Builder(ctx, "com.galtedex.notification.default")

                builder.setSmallIcon(R.drawable.logo_auth)
                builder.setContentTitle(title)
                builder.setContentText(message)
                builder.setAutoCancel(true)
                builder.setSound(notificationSoundUri)
                // This is one step below the PRIORITY_MAX used for chat messages.
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setContentIntent(intent)

                val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(1, builder.build())
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        val providers = Chat.INSTANCE.providers()
        // If providers is null, Chat never learns the token, but it is still stored below.
        providers?.pushNotificationsProvider()?.registerPushToken(token)

        val sharedPreferences: SharedPreferences = App.getAppComponent().sharedPreferences
        // apply() writes in the background without blocking this callback.
        sharedPreferences.edit().putString("preference_firebase_token", token).apply()
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
