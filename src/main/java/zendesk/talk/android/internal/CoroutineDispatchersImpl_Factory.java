/*
 * Dagger factory for CoroutineDispatchersImpl. create() always returns one shared factory instance
 * held in InstanceHolder, while get() builds a new CoroutineDispatchersImpl on every call.
 */
package zendesk.talk.android.internal;

import dagger.internal.Factory;

public final class CoroutineDispatchersImpl_Factory implements Factory {

    /**
     * The JVM initializes this holder class on first access, so the shared factory is created
     * lazily and without a race.
     */
    public static final class InstanceHolder {
        static final CoroutineDispatchersImpl_Factory INSTANCE = new CoroutineDispatchersImpl_Factory();

        private InstanceHolder() {
        }
    }

    public static CoroutineDispatchersImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineDispatchersImpl newInstance() {
        return new CoroutineDispatchersImpl();
    }

    @Override
    public CoroutineDispatchersImpl get() {
        return newInstance();
    }
}
