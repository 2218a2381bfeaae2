/*
 * Produces the Retrofit instance for injection from three stored providers: a Gson, an
 * ApplicationConfiguration and an OkHttpClient. The static provideRetrofit passes them, in that
 * order, to HttpModule.Companion.provideRetrofit. create() and the constructor only store the
 * providers, so nothing upstream is resolved until get() runs, and each get() resolves all three
 * again.
 */
package zendesk.talk.android.internal.http;

import com.google.gson.Gson;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import util.Preconditions;

import rest.Retrofit;

import okhttp3.OkHttpClient;

import zendesk.core.ApplicationConfiguration;

public final class HttpModule_Companion_ProvideRetrofitFactory implements GooglePayProvisioningTokenInfoFactory {
  private final HybridAppCacheModuleCompanion gsonProvider;

  private final HybridAppCacheModuleCompanion applicationConfigurationProvider;

  private final HybridAppCacheModuleCompanion okHttpClientProvider;

  public HttpModule_Companion_ProvideRetrofitFactory(HybridAppCacheModuleCompanion gsonProvider,
      HybridAppCacheModuleCompanion applicationConfigurationProvider,
      HybridAppCacheModuleCompanion okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The casts must follow provideRetrofit's parameter order. All three fields share one declared
    // type, so swapping two providers at construction still compiles but then throws a
    // ClassCastException here.
    return provideRetrofit((Gson) gsonProvider.get(),
        (ApplicationConfiguration) applicationConfigurationProvider.get(),
        (OkHttpClient) okHttpClientProvider.get());
  }

  public static HttpModule_Companion_ProvideRetrofitFactory create(
      HybridAppCacheModuleCompanion gsonProvider,
      HybridAppCacheModuleCompanion applicationConfigurationProvider,
      HybridAppCacheModuleCompanion okHttpClientProvider) {
    return new HttpModule_Companion_ProvideRetrofitFactory(gsonProvider, applicationConfigurationProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Gson gson,
      ApplicationConfiguration applicationConfiguration, OkHttpClient okHttpClient) {
    Retrofit retrofit = HttpModule.Companion.provideRetrofit(gson, applicationConfiguration, okHttpClient);
    // If the check rejects a null from the module, the failure appears here, before any service is
    // built from the Retrofit object.
    Preconditions.checkNotNull(retrofit);
    return retrofit;
  }
}
