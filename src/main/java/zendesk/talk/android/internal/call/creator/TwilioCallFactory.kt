package zendesk.talk.android.internal.call.creator

import android.content.Context

import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions

import zendesk.talk.android.internal.call.TwilioTalkCall
import zendesk.talk.android.internal.call.audio.CallAudioManager

/**
 * TwilioCallFactory
 *
 * @property context [Context]
 * @property callAudioManager [CallAudioManager]
 */
internal class TwilioCallFactory(
    private val context: Context,
    private val callAudioManager: CallAudioManager
) {

    /**
     * Creates a Twilio Call.
     *
     * @param callListener [Call.Listener]
     * @param connectOptions [ConnectOptions]
     */
    /** The outputs the calls' audio can go to. */
    val availableDevices get() = callAudioManager.availableDevices

    fun create(
        callListener: Call.Listener,
        connectOptions: ConnectOptions
    ): TwilioTalkCall {
        // Every call returns a new TwilioTalkCall, but all of them share the one context and
        // CallAudioManager held by this factory.
        return TwilioTalkCall(
            context,
            callListener,
            connectOptions,
            callAudioManager
        )
    }
}
