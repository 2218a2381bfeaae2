/*
 * Supplies ConnectOptionsFactory objects for dependency injection from one ConfigDataProvider
 * provider, which is resolved on every get() call, so each call builds a new
 * ConnectOptionsFactory.
 */
package zendesk.talk.android.internal.call.creator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import zendesk.talk.android.internal.config.ConfigDataProvider;

public final class ConnectOptionsFactory_Factory implements Factory {
    private final Provider configDataProvider;

    public ConnectOptionsFactory_Factory(Provider provider) {
        this.configDataProvider = provider;
    }

    public static ConnectOptionsFactory_Factory create(Provider provider) {
        return new ConnectOptionsFactory_Factory(provider);
    }

    public static ConnectOptionsFactory newInstance(ConfigDataProvider configDataProvider) {
        return new ConnectOptionsFactory(configDataProvider);
    }

    @Override // dagger.internal.Factory
    public ConnectOptionsFactory get() {
        // The cast assumes the provider yields a ConfigDataProvider; any other type throws a
        // ClassCastException.
        return newInstance((ConfigDataProvider) this.configDataProvider.get());
    }
}
