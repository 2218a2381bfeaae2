/*
 * Dagger factory for SystemTimeProvider. create() returns one shared factory from InstanceHolder,
 * and get() makes a new SystemTimeProvider each time it is called.
 */
package zendesk.talk.android.internal;

import dagger.internal.Factory;

public final class SystemTimeProvider_Factory implements Factory {

    public static final class InstanceHolder {
        static final SystemTimeProvider_Factory INSTANCE = new SystemTimeProvider_Factory();

        private InstanceHolder() {
        }
    }

    public static SystemTimeProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SystemTimeProvider newInstance() {
        return new SystemTimeProvider();
    }

    @Override
    public SystemTimeProvider get() {
        return newInstance();
    }
}
