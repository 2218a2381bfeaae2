/*
 * Builds AudioFocusFacade objects from two stored sources. The constructor and create() only keep
 * those sources; each get() call pulls a fresh value from each one and passes both to
 * newInstance(), which calls the facade constructor directly.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;
import Mg.c_2;

import android.media.AudioManager;

public final class AudioFocusFacade_Factory implements b_2 {
    private final c_2 audioFocusManagerProvider;
    private final c_2 audioManagerProvider;

    /**
     * The AudioManager source comes first and the focus-manager source second; swapping them would
     * make the casts in get() throw ClassCastException.
     */
    public AudioFocusFacade_Factory(c_2 audioManagerProvider, c_2 audioFocusManagerProvider) {
        this.audioManagerProvider = audioManagerProvider;
        this.audioFocusManagerProvider = audioFocusManagerProvider;
    }

    public static AudioFocusFacade_Factory create(c_2 audioManagerProvider, c_2 audioFocusManagerProvider) {
        return new AudioFocusFacade_Factory(audioManagerProvider, audioFocusManagerProvider);
    }

    public static AudioFocusFacade newInstance(AudioManager audioManager, AudioFocusManager audioFocusManager) {
        return new AudioFocusFacade(audioManager, audioFocusManager);
    }

    @Override
    public AudioFocusFacade get() {
        return newInstance((AudioManager) this.audioManagerProvider.get(), (AudioFocusManager) this.audioFocusManagerProvider.get());
    }
}
