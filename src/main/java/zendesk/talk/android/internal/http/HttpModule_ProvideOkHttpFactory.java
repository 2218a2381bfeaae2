/*
 * Like HttpModule_Companion_ProvideOkHttpFactory, except that it calls the static
 * HttpModule.provideOkHttp. get() resolves the RestServiceProvider and the header interceptor from
 * the stored providers, casts them, and passes both to the module to get the client.
 */
package zendesk.talk.android.internal.http;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import util.Preconditions;

import okhttp3.OkHttpClient;

import zendesk.core.RestServiceProvider;

public final class HttpModule_ProvideOkHttpFactory implements GooglePayProvisioningTokenInfoFactory {
  private final HybridAppCacheModuleCompanion restServiceProvider;

  private final HybridAppCacheModuleCompanion interceptorProvider;

  public HttpModule_ProvideOkHttpFactory(HybridAppCacheModuleCompanion restServiceProvider,
      HybridAppCacheModuleCompanion interceptorProvider) {
    this.restServiceProvider = restServiceProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves both providers again and returns whatever client the module builds. No
    // result is kept in this factory.
    return provideOkHttp((RestServiceProvider) restServiceProvider.get(),
        (UserAgentAndClientHeadersInterceptor) interceptorProvider.get());
  }

  public static HttpModule_ProvideOkHttpFactory create(
      HybridAppCacheModuleCompanion restServiceProvider,
      HybridAppCacheModuleCompanion interceptorProvider) {
    return new HttpModule_ProvideOkHttpFactory(restServiceProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttp(RestServiceProvider restServiceProvider,
      UserAgentAndClientHeadersInterceptor interceptor) {
    OkHttpClient client = HttpModule.provideOkHttp(restServiceProvider, interceptor);
    // If the check rejects a null client, that happens here, before the value leaves the factory.
    Preconditions.checkNotNull(client);
    return client;
  }
}
