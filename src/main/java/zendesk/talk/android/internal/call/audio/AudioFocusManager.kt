/*
 * Audio focus for calls. OreoChecker tells whether the request-based API of Android 8 (API 26)
 * applies. AudioFocusManagerOreo implements the take-and-give-back pair with one stored
 * AudioFocusRequest.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/** Takes and gives back the audio focus for a voice call. */
internal interface AudioFocusManager {
    fun requestStreamVoiceFocus()

    fun abandonStreamVoiceFocus()
}

/** Whether the device runs Android 8 (Oreo) or later, where focus goes through requests. */
internal class OreoChecker {
    fun isOreoOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

/** Audio focus through an [AudioFocusRequest] of [requestFactory], given back with the same request. */
internal class AudioFocusManagerOreo(
    private val audioManager: AudioManager,
    private val requestFactory: AudioFocusRequestFactory,
) : AudioFocusManager {
    // Focus changes are ignored: the call keeps its audio.
    private var request: AudioFocusRequest? = null

    override fun requestStreamVoiceFocus() {
        // The request is built once and kept, because abandonAudioFocusRequest must receive the
        // same request that was granted. Repeated requests reuse it.
        val focus = request ?: requestFactory.create { }.also { request = it }
        audioManager.requestAudioFocus(focus)
    }

    override fun abandonStreamVoiceFocus() {
        request?.let(audioManager::abandonAudioFocusRequest)
        // Clearing the stored request makes the next call build a fresh one. With none stored,
        // abandoning does nothing.
        request = null
    }
}
