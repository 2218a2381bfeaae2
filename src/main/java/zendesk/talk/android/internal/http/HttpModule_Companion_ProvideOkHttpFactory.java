/*
 * Builds an OkHttpClient for injection from two stored providers. get() asks one provider for a
 * RestServiceProvider and the other for a UserAgentAndClientHeadersInterceptor, then passes both
 * to HttpModule.Companion.provideOkHttp through the static provideOkHttp. Callers that already
 * hold both values can call provideOkHttp directly.
 */
package zendesk.talk.android.internal.http;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import util.Preconditions;

import okhttp3.OkHttpClient;

import zendesk.core.RestServiceProvider;

public final class HttpModule_Companion_ProvideOkHttpFactory implements GooglePayProvisioningTokenInfoFactory {
  private final HybridAppCacheModuleCompanion restServiceProvider;

  private final HybridAppCacheModuleCompanion interceptorProvider;

  public HttpModule_Companion_ProvideOkHttpFactory(
      HybridAppCacheModuleCompanion restServiceProvider,
      HybridAppCacheModuleCompanion interceptorProvider) {
    this.restServiceProvider = restServiceProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are asked again on every call, so this factory caches no client. A provider
    // that yields the wrong type fails here with a ClassCastException.
    return provideOkHttp((RestServiceProvider) restServiceProvider.get(),
        (UserAgentAndClientHeadersInterceptor) interceptorProvider.get());
  }

  public static HttpModule_Companion_ProvideOkHttpFactory create(
      HybridAppCacheModuleCompanion restServiceProvider,
      HybridAppCacheModuleCompanion interceptorProvider) {
    return new HttpModule_Companion_ProvideOkHttpFactory(restServiceProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttp(RestServiceProvider restServiceProvider,
      UserAgentAndClientHeadersInterceptor interceptor) {
    OkHttpClient client = HttpModule.Companion.provideOkHttp(restServiceProvider, interceptor);
    // If the check rejects a null client, the failure surfaces here rather than at whatever code
    // later uses the client.
    Preconditions.checkNotNull(client);
    return client;
  }
}
