/*
 * Turns broadcasts for one or two actions into a cold Flow of Intents. Each collection registers
 * its own receiver, forwards intents into the flow's channel, and unregisters when collection
 * stops; the conflated buffer keeps only the newest intent for a slow collector.
 */
package zendesk.talk.android.internal.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import zendesk.talk.android.internal.logger.logError

internal class FlowBroadcastReceiver(private val context: Context) {
    fun get(action: String, extraAction: String? = null): Flow<Intent> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // Skips sending once the channel is closed, and logs any failure rather than
                    // letting it escape onReceive.
                    if (!isClosedForSend) {
                        trySend(intent)
                    }
                } catch (e: Exception) {
                    logError(e)
                }
            }
        }

        val intentFilter = IntentFilter(action)
        extraAction?.let { intentFilter.addAction(extraAction) }

        // From Android 13, the receiver is registered as not exported, so other apps' broadcasts
        // don't reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter)
        }

        // Suspends until the collector cancels, then unregisters so the receiver doesn't outlive
        // the flow.
        awaitClose { context.unregisterReceiver(receiver) }
    }.buffer(Channel.CONFLATED)
}
