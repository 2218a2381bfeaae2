/*
 * Factory that builds an AccessTokenProvider from two injected providers, one for the
 * AccessTokenRestService and one for the AccessTokenResponseMapper. get resolves both and hands
 * them to newInstance, which calls the constructor directly, so every get yields a new
 * AccessTokenProvider.
 */
package zendesk.talk.android.internal.token;

import app.inject.Factory;
import app.inject.Provider;

public final class AccessTokenProvider_Factory implements Factory {
    private final Provider accessTokenRestServiceProvider;
    private final Provider mapperProvider;

    public AccessTokenProvider_Factory(Provider accessTokenRestServiceProvider, Provider mapperProvider) {
        this.accessTokenRestServiceProvider = accessTokenRestServiceProvider;
        this.mapperProvider = mapperProvider;
    }

    public static AccessTokenProvider_Factory create(Provider accessTokenRestServiceProvider, Provider mapperProvider) {
        return new AccessTokenProvider_Factory(accessTokenRestServiceProvider, mapperProvider);
    }

    public static AccessTokenProvider newInstance(AccessTokenRestService accessTokenRestService, AccessTokenResponseMapper accessTokenResponseMapper) {
        return new AccessTokenProvider(accessTokenRestService, accessTokenResponseMapper);
    }

    @Override
    public AccessTokenProvider get() {
        // The dependencies are resolved in constructor-argument order, the rest service first and
        // then the mapper; either cast throws if its provider returns another type.
        return newInstance((AccessTokenRestService) this.accessTokenRestServiceProvider.get(), (AccessTokenResponseMapper) this.mapperProvider.get());
    }
}
