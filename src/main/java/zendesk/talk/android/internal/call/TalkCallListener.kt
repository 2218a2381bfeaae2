/*
 * Bridges the voice engine's Call.Listener callbacks to the status flow that CallCreator returns
 * with every call. It also ties audio focus to the call's life: focus is requested on connecting
 * and abandoned on failure or disconnect. The same listener serves call after call, so newCall
 * must run before each new call.
 */
package zendesk.talk.android.internal.call

import com.twilio.voice.Call
import com.twilio.voice.CallException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import zendesk.talk.android.CallStatus
import zendesk.talk.android.internal.call.audio.AudioFocusFacade

/**
 * Follows the voice engine's events of the current call: each becomes a [CallStatus] on
 * [statusChanges], an error on disconnect being a connection error. The call holds the audio
 * focus from connecting until it is over.
 */
internal class TalkCallListener(private val audioFocusFacade: AudioFocusFacade) : Call.Listener {
    /**
     * replay = 1 hands a late collector the latest status. The 8 extra slots let tryEmit, which
     * never suspends an engine callback, buffer statuses for a slow collector instead of failing
     * at once.
     */
    private val statuses = MutableSharedFlow<CallStatus>(replay = 1, extraBufferCapacity = 8)
    val statusChanges: SharedFlow<CallStatus> = statuses.asSharedFlow()
    /**
     * Pairs request and abandon: focus is requested once per call and given back only while it is
     * held.
     */
    private var holdsFocus = false

    /** Forgets the previous call's last status before a new call starts. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun newCall() = statuses.resetReplayCache()

    override fun onConnectFailure(call: Call, callException: CallException) {
        releaseFocus()
        statuses.tryEmit(CallStatus.CALL_FAILED)
    }

    /**
     * Ringing produces no status, so the last emitted one stays in the replay.
     */
    override fun onRinging(call: Call) = Unit

    override fun onConnected(call: Call) {
        // Requests focus only when it is not already held, so a repeated onConnected does not
        // request it twice.
        if (!holdsFocus) {
            audioFocusFacade.requestFocus()
            holdsFocus = true
        }
        statuses.tryEmit(CallStatus.CALL_CONNECTED)
    }

    override fun onReconnecting(call: Call, callException: CallException) {
        statuses.tryEmit(CallStatus.CALL_RECONNECTING)
    }

    override fun onReconnected(call: Call) {
        statuses.tryEmit(CallStatus.CALL_RECONNECTED)
    }

    override fun onDisconnected(call: Call, callException: CallException?) {
        releaseFocus()
        // Focus is given back before the final status is emitted, so a collector seeing the end
        // finds focus already released.
        statuses.tryEmit(if (callException == null) CallStatus.CALL_DISCONNECTED else CallStatus.CALL_DISCONNECTED_CONNECTION_ERROR)
    }

    private fun releaseFocus() {
        if (!holdsFocus) return
        holdsFocus = false
        audioFocusFacade.abandonFocus()
    }
}
