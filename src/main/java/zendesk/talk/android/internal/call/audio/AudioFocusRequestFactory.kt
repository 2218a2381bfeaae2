/*
 * Builds the AudioFocusRequest factory that AudioFocusManagerFactory hands to the Oreo-and-above
 * focus manager. The request asks for full focus gain, is tagged as voice-communication speech,
 * and reports focus changes to the given listener.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

internal class AudioFocusRequestFactory {
    /**
     * Returns a new request on every call, and AudioFocusRequest.Builder exists only from API 26.
     */
    fun create(listener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest =
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(listener)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .build()
}
