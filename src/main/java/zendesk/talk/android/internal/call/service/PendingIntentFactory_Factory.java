/*
 * Creates PendingIntentFactory objects for dependency injection from an Android Context and a
 * BuildVersionProvider. Both are resolved from their providers on each get() call and passed to
 * the constructor through newInstance.
 */
package zendesk.talk.android.internal.call.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import zendesk.talk.android.internal.utils.BuildVersionProvider;

public final class PendingIntentFactory_Factory implements Factory {
    private final Provider buildVersionProvider;
    private final Provider contextProvider;

    /**
     * The first provider must yield a Context and the second a BuildVersionProvider, matching the
     * casts in get().
     */
    public PendingIntentFactory_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.buildVersionProvider = provider2;
    }

    public static PendingIntentFactory_Factory create(Provider provider, Provider provider2) {
        return new PendingIntentFactory_Factory(provider, provider2);
    }

    public static PendingIntentFactory newInstance(Context context, BuildVersionProvider buildVersionProvider) {
        return new PendingIntentFactory(context, buildVersionProvider);
    }

    @Override // dagger.internal.Factory
    public PendingIntentFactory get() {
        return newInstance((Context) this.contextProvider.get(), (BuildVersionProvider) this.buildVersionProvider.get());
    }
}
