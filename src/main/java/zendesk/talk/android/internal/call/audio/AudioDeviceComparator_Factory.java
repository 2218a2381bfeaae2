/*
 * Hands out AudioDeviceComparator objects: create() always returns one shared factory, while get()
 * and newInstance() build a new comparator on each call.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;

public final class AudioDeviceComparator_Factory implements b_2 {
    public static AudioDeviceComparator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AudioDeviceComparator newInstance() {
        return new AudioDeviceComparator();
    }

    @Override
    public AudioDeviceComparator get() {
        return newInstance();
    }

    /**
     * The JVM builds INSTANCE when this holder class is first used.
     */
    public static final class InstanceHolder {
        static final AudioDeviceComparator_Factory INSTANCE = new AudioDeviceComparator_Factory();

        private InstanceHolder() {
        }
    }
}
