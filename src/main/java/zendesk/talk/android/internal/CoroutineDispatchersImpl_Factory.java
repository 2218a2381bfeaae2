package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;

public final class CoroutineDispatchersImpl_Factory implements GooglePayProvisioningTokenInfoFactory {

    /**
     * The holder class is initialized on first access, so the shared factory is created lazily and
     * only once.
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
        // The factory is shared, but each call still returns a new CoroutineDispatchersImpl.
        return newInstance();
    }
}
