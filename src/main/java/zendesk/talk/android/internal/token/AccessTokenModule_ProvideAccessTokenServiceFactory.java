/*
 * Factory that obtains an AccessTokenRestService from AccessTokenModule. On each get it pulls the
 * TalkRestServiceProvider it needs from an injected Provider. The static helper makes the module
 * call and the null check, so get and any direct caller of the helper share the same path.
 */
package zendesk.talk.android.internal.token;

import app.inject.Factory;
import app.inject.Provider;

import app.bridge.util.NullChecks;

import zendesk.talk.android.internal.TalkRestServiceProvider;

public final class AccessTokenModule_ProvideAccessTokenServiceFactory implements Factory {
    private final AccessTokenModule module;
    private final Provider talkRestServiceProvider;

    public AccessTokenModule_ProvideAccessTokenServiceFactory(AccessTokenModule accessTokenModule, Provider talkRestServiceProvider) {
        this.module = accessTokenModule;
        this.talkRestServiceProvider = talkRestServiceProvider;
    }

    public static AccessTokenModule_ProvideAccessTokenServiceFactory create(AccessTokenModule accessTokenModule, Provider talkRestServiceProvider) {
        return new AccessTokenModule_ProvideAccessTokenServiceFactory(accessTokenModule, talkRestServiceProvider);
    }

    public static AccessTokenRestService provideAccessTokenService(AccessTokenModule accessTokenModule, TalkRestServiceProvider talkRestServiceProvider) {
        AccessTokenRestService service = accessTokenModule.provideAccessTokenService(talkRestServiceProvider);
        NullChecks.checkNotNull(service);
        return service;
    }

    @Override
    public AccessTokenRestService get() {
        // The provider is queried on every call and this class keeps no result between calls. A
        // value that is not a TalkRestServiceProvider fails the cast with a ClassCastException.
        return provideAccessTokenService(this.module, (TalkRestServiceProvider) this.talkRestServiceProvider.get());
    }
}
