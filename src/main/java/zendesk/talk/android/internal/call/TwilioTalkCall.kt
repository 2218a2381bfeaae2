/*
 * Wraps a Twilio Voice call behind TalkCall, and hands all audio-output handling to the supplied
 * CallAudioManager delegate. startCall must run before disconnect, isMuted or mute. Those members
 * read the lateinit call and throw UninitializedPropertyAccessException until it is set.
 */
package zendesk.talk.android.internal.call

import android.content.Context
import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.TalkCall
import zendesk.talk.android.internal.call.audio.CallAudioManager

internal class TwilioTalkCall(
    private val context: Context,
    private val callListener: Call.Listener,
    private val connectOptions: ConnectOptions,
    delegate: CallAudioManager
) : TalkCall, CallAudioManager by delegate {

    private lateinit var call: Call

    override fun disconnect() = call.disconnect()
    override val isMuted: Boolean get() = call.isMuted
    override fun mute(mute: Boolean) = call.mute(mute)

    fun startCall() {
        // Each invocation opens a new connection and overwrites the stored Call.
        call = Voice.connect(context, connectOptions, callListener)
    }
}
