/*
 * Requests and releases full AUDIOFOCUS_GAIN focus on the voice-call stream through the pre-Oreo
 * AudioManager calls.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager

internal class AudioFocusManagerBelowOreo(private val audioManager: AudioManager) : AudioFocusManager {
    // Focus changes are ignored.
    private val listener: AudioManager.OnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    /**
     * Passes the same listener instance given to requestAudioFocus, since AudioManager identifies
     * the focus holder by that listener.
     */
    override fun abandonStreamVoiceFocus() {
        audioManager.abandonAudioFocus(listener)
    }

    override fun requestStreamVoiceFocus() {
        audioManager.requestAudioFocus(
            listener,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }
}
