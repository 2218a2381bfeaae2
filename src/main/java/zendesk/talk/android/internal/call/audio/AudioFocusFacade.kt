/*
 * Takes voice-call audio focus and switches the device into communication mode. It remembers the
 * earlier mode and speakerphone state so abandonFocus can restore them. If abandonFocus runs
 * without a prior requestFocus, the mode is left unchanged and speakerphone is set to false.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import zendesk.talk.android.internal.logger.logError

internal class AudioFocusFacade(
    private val audioManager: AudioManager,
    private val audioFocusManager: AudioFocusManager
) {
    private var previousAudioMode: Int? = null
    private var previousSpeakersEnabled: Boolean = false
    /**
     * Failures while setting the mode are logged and swallowed, so focus requests and releases
     * still complete.
     */
    private fun setModeSafely(mode: Int) {
        try {
            audioManager.mode = mode
        } catch (e: Exception) {
            logError(e)
        }
    }

    fun abandonFocus() {
        audioFocusManager.abandonStreamVoiceFocus()
        previousAudioMode?.let(::setModeSafely)
        audioManager.isSpeakerphoneOn = previousSpeakersEnabled
    }

    fun requestFocus() {
        // Captured before focus or mode change, so the restore returns the state from before the
        // call.
        previousAudioMode = audioManager.mode
        previousSpeakersEnabled = audioManager.isSpeakerphoneOn
        audioFocusManager.requestStreamVoiceFocus()
        setModeSafely(AudioManager.MODE_IN_COMMUNICATION)
    }
}
