/*
 * Robolectric shadows for the voice SDK. Connecting records the options and listener in companion
 * fields and returns a shadow-built call whose shadow keeps that listener, so a test can read what
 * was sent and fire listener events itself. Muting only flips a flag, and hanging up reports
 * onDisconnected for the latest connected call. The companion fields are shared by all tests, so
 * tests clear lastCall before waiting for a new one.
 */
package zendesk.talk

import android.content.Context
import com.twilio.voice.Call
import com.twilio.voice.ConnectOptions
import com.twilio.voice.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * The voice engine is a device-level service (native media); under Robolectric it is this plain
 * stand-in: connect hands back a call that connects and disconnects on request, with no audio.
 */
@Implements(Voice::class)
class ShadowVoice {
    companion object {
        var lastOptions: ConnectOptions? = null
        var lastListener: Call.Listener? = null
        var lastCall: Call? = null

        /**
         * Empty static initializers keep the real classes' own static set-up from running.
         */
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit

        @JvmStatic
        @Implementation
        fun connect(context: Context, options: ConnectOptions, listener: Call.Listener): Call {
            lastOptions = options
            lastListener = listener
            return Shadow.newInstanceOf(Call::class.java).also {
                (Shadow.extract<Any>(it) as ShadowCall).listener = listener
                lastCall = it
            }
        }
    }
}

@Implements(Call::class)
class ShadowCall {
    var listener: Call.Listener? = null
    private var muted = false

    @Implementation
    fun mute(mute: Boolean) {
        muted = mute
    }

    @Implementation
    fun isMuted(): Boolean = muted

    @Implementation
    fun disconnect() {
        listener?.onDisconnected(ShadowVoice.lastCall!!, null)
    }

    companion object {
        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit
    }
}
