/*
 * Picks the AudioFocusManager implementation by platform level: the request-based one on Oreo or
 * newer, and the stream-type one otherwise.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager

internal class AudioFocusManagerFactory(
    private val oreoChecker: OreoChecker,
    private val audioManager: AudioManager,
    private val requestFactory: AudioFocusRequestFactory
) {
    /**
     * The Oreo check runs on each call, and each call returns a new manager.
     */
    fun create(): AudioFocusManager = if (oreoChecker.isOreoOrAbove()) {
        AudioFocusManagerOreo(
            audioManager,
            requestFactory
        )
    } else {
        AudioFocusManagerBelowOreo(audioManager)
    }
}
