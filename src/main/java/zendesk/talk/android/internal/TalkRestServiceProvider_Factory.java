/*
 * Builds a TalkRestServiceProvider from three inputs: a RestServiceProvider, an S_2 value named
 * retrofit and a CustomNetworkConfig, each read from its own HybridAppCacheModuleCompanion field.
 * get() fetches and casts all three in constructor order and passes them through newInstance.
 * Every call therefore yields a new TalkRestServiceProvider and reads every provider again.
 */
package zendesk.talk.android.internal;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import app.adapter2.S_2;

import zendesk.core.CustomNetworkConfig;
import zendesk.core.RestServiceProvider;

public final class TalkRestServiceProvider_Factory implements GooglePayProvisioningTokenInfoFactory {
    private final HybridAppCacheModuleCompanion customNetworkConfigProvider;
    private final HybridAppCacheModuleCompanion restServiceProvider;
    private final HybridAppCacheModuleCompanion retrofitProvider;

    /**
     * This constructor, create and newInstance all take their arguments in the same order. All
     * three providers share one declared type, so swapping two of them would still compile but
     * would fail on the casts in get().
     */
    public TalkRestServiceProvider_Factory(HybridAppCacheModuleCompanion restServiceProvider, HybridAppCacheModuleCompanion retrofitProvider, HybridAppCacheModuleCompanion customNetworkConfigProvider) {
        this.restServiceProvider = restServiceProvider;
        this.retrofitProvider = retrofitProvider;
        this.customNetworkConfigProvider = customNetworkConfigProvider;
    }

    public static TalkRestServiceProvider_Factory create(HybridAppCacheModuleCompanion restServiceProvider, HybridAppCacheModuleCompanion retrofitProvider, HybridAppCacheModuleCompanion customNetworkConfigProvider) {
        return new TalkRestServiceProvider_Factory(restServiceProvider, retrofitProvider, customNetworkConfigProvider);
    }

    public static TalkRestServiceProvider newInstance(RestServiceProvider restServiceProvider, S_2 retrofit, CustomNetworkConfig customNetworkConfig) {
        return new TalkRestServiceProvider(restServiceProvider, retrofit, customNetworkConfig);
    }

    @Override
    public TalkRestServiceProvider get() {
        return newInstance((RestServiceProvider) this.restServiceProvider.get(), (S_2) this.retrofitProvider.get(), (CustomNetworkConfig) this.customNetworkConfigProvider.get());
    }
}
