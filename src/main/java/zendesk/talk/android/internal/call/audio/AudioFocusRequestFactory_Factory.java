/*
 * Provides AudioFocusRequestFactory objects: create() returns the single shared factory held in
 * InstanceHolder, and get() delegates to newInstance(), which builds a new request factory each
 * time.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;

public final class AudioFocusRequestFactory_Factory implements b_2 {
    public static AudioFocusRequestFactory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AudioFocusRequestFactory newInstance() {
        return new AudioFocusRequestFactory();
    }

    @Override
    public AudioFocusRequestFactory get() {
        return newInstance();
    }

    /**
     * INSTANCE is built on first access of this holder.
     */
    public static final class InstanceHolder {
        static final AudioFocusRequestFactory_Factory INSTANCE = new AudioFocusRequestFactory_Factory();

        private InstanceHolder() {
        }
    }
}
