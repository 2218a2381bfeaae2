/*
 * Turns the telephony call state into a Boolean flow. Each collection registers a listener, maps
 * every state to whether it is not idle, and unregisters on cancellation. Android 12 and up use
 * TelephonyCallback on the given executor, and older versions use the deprecated
 * PhoneStateListener. Collectors see only changes, and the ongoing-call signal ends the SDK's
 * call.
 */
package zendesk.talk.android.internal.call.gsm

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.utils.BuildVersionProvider
import zendesk.talk.android.internal.utils.isPermissionGranted

/** Tells whether a phone (GSM) call is going on, which ends a voice call of the SDK. */
internal class GsmStateProvider(
    private val telephonyManager: TelephonyManager?,
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val context: Context,
    private val buildVersionProvider: BuildVersionProvider,
    private val executorService: ExecutorService,
) {
    /**
     * True while the phone rings or a phone call is off the hook. Without a telephony service, or
     * on Android 12 and above without the phone-state permission, no phone call is ever reported.
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun hasOngoingGsmCall(): Flow<Boolean> {
        val telephony = telephonyManager ?: return flowOf(false)
        val android12 = buildVersionProvider.isAndroid12AndAbove()
        // On Android 12 and up the callback needs READ_PHONE_STATE. Without that permission, a
        // constant false is returned instead of registering.
        if (android12 && !context.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) return flowOf(false)
        // distinctUntilChanged collapses repeats. For example, RINGING then OFFHOOK sends true
        // twice but emits a single true.
        return callbackFlow {
            fun report(state: Int) {
                // RINGING and OFFHOOK both count as a phone call. trySend never suspends the
                // telephony callback's thread.
                trySend(state != TelephonyManager.CALL_STATE_IDLE)
            }
            if (android12) {
                val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                    override fun onCallStateChanged(state: Int) = report(state)
                }
                // Callbacks run on executorService, the single thread that CallComponent passes
                // in.
                telephony.registerTelephonyCallback(executorService, callback)
                // awaitClose keeps the flow open until the collector is cancelled, then
                // unregisters the callback.
                awaitClose { telephony.unregisterTelephonyCallback(callback) }
            } else {
                val listener = object : PhoneStateListener() {
                    @Deprecated("Deprecated in Java")
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) = report(state)
                }
                // The legacy listener delivers on the looper of the thread that created it, which
                // flowOn(coroutinesDispatchers.main) decides.
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
                awaitClose { telephony.listen(listener, PhoneStateListener.LISTEN_NONE) }
            }
        }.distinctUntilChanged().flowOn(coroutinesDispatchers.main)
    }
}
