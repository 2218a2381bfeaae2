/*
 * Forwards media player errors to SelfiePreviewFragment.onPlayerError and returns its result,
 * which tells MediaPlayer whether the error was handled.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import android.media.MediaPlayer;

public final class SelfieMediaErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return SelfiePreviewFragment.onPlayerError(mediaPlayer, i, i2);
    }
}
