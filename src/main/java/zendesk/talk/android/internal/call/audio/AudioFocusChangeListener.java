package zendesk.talk.android.internal.call.audio;

import android.media.AudioManager;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    // 0 routes to the pre-Oreo focus manager, any other value to the Oreo one
    public final int variant;

    public AudioFocusChangeListener(int i) {
        this.variant = i;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        // Any non-zero variant, negative ones included, takes the Oreo branch. The focus-change
        // code reaches the static handler unchanged.
        switch (this.variant) {
            case 0:
                AudioFocusManagerBelowOreo.onFocusChanged(i);
                return;
            default:
                AudioFocusManagerOreo.onFocusChanged(i);
                return;
        }
    }
}
