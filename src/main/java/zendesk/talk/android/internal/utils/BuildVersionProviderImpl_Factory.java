/*
 * Factory for BuildVersionProviderImpl with the same shape: a lazily held single factory whose get
 * constructs a new instance on each call, with no dependencies.
 */
package zendesk.talk.android.internal.utils;

import dagger.internal.Factory;

public final class BuildVersionProviderImpl_Factory implements Factory {

    public static final class InstanceHolder {
        static final BuildVersionProviderImpl_Factory INSTANCE = new BuildVersionProviderImpl_Factory();

        private InstanceHolder() {
        }
    }

    /**
     * Returns the same factory object on every call, through the holder's static field.
     */
    public static BuildVersionProviderImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BuildVersionProviderImpl newInstance() {
        return new BuildVersionProviderImpl();
    }

    @Override
    public BuildVersionProviderImpl get() {
        return newInstance();
    }
}
