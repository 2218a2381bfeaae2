/*
 * Assembles AudioFocusManagerFactory instances from three stored sources that supply an
 * OreoChecker, an AudioManager and an AudioFocusRequestFactory. The sources are read anew on every
 * get() and handed to newInstance() in that order. Nothing is cached here, so each get() yields a
 * separate factory object.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;
import Mg.c_2;

import android.media.AudioManager;

public final class AudioFocusManagerFactory_Factory implements b_2 {
    private final c_2 audioManagerProvider;
    private final c_2 oreoCheckerProvider;
    private final c_2 requestFactoryProvider;

    /**
     * The parameter order (OreoChecker, AudioManager, request factory) differs from the field
     * declaration order; callers must follow the parameter order, or the casts in get() throw
     * ClassCastException.
     */
    public AudioFocusManagerFactory_Factory(c_2 oreoCheckerProvider, c_2 audioManagerProvider, c_2 requestFactoryProvider) {
        this.oreoCheckerProvider = oreoCheckerProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static AudioFocusManagerFactory_Factory create(c_2 oreoCheckerProvider, c_2 audioManagerProvider, c_2 requestFactoryProvider) {
        return new AudioFocusManagerFactory_Factory(oreoCheckerProvider, audioManagerProvider, requestFactoryProvider);
    }

    public static AudioFocusManagerFactory newInstance(OreoChecker oreoChecker, AudioManager audioManager, AudioFocusRequestFactory audioFocusRequestFactory) {
        return new AudioFocusManagerFactory(oreoChecker, audioManager, audioFocusRequestFactory);
    }

    @Override
    public AudioFocusManagerFactory get() {
        return newInstance((OreoChecker) this.oreoCheckerProvider.get(), (AudioManager) this.audioManagerProvider.get(), (AudioFocusRequestFactory) this.requestFactoryProvider.get());
    }
}
