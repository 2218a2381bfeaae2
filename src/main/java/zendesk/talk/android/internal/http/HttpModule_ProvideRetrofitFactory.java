/*
 * Assembles Retrofit for injection through the static HttpModule.provideRetrofit and is the
 * counterpart of HttpModule_Companion_ProvideRetrofitFactory. The providers for Gson,
 * ApplicationConfiguration and OkHttpClient are stored at construction and read only inside get().
 * Building the factory therefore triggers nothing upstream.
 */
package zendesk.talk.android.internal.http;

import com.google.gson.Gson;

import inject.GooglePayProvisioningTokenInfoFactory;
import inject.HybridAppCacheModuleCompanion;

import util.Preconditions;

import rest.Retrofit;

import okhttp3.OkHttpClient;

import zendesk.core.ApplicationConfiguration;

public final class HttpModule_ProvideRetrofitFactory implements GooglePayProvisioningTokenInfoFactory {
  private final HybridAppCacheModuleCompanion gsonProvider;

  private final HybridAppCacheModuleCompanion applicationConfigurationProvider;

  private final HybridAppCacheModuleCompanion okHttpClientProvider;

  public HttpModule_ProvideRetrofitFactory(HybridAppCacheModuleCompanion gsonProvider,
      HybridAppCacheModuleCompanion applicationConfigurationProvider,
      HybridAppCacheModuleCompanion okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The casts rely on the constructor receiving its providers in gson, configuration, client
    // order. Because all three share one type, a mix-up compiles and then throws a
    // ClassCastException on the first get().
    return provideRetrofit((Gson) gsonProvider.get(),
        (ApplicationConfiguration) applicationConfigurationProvider.get(),
        (OkHttpClient) okHttpClientProvider.get());
  }

  public static HttpModule_ProvideRetrofitFactory create(
      HybridAppCacheModuleCompanion gsonProvider,
      HybridAppCacheModuleCompanion applicationConfigurationProvider,
      HybridAppCacheModuleCompanion okHttpClientProvider) {
    return new HttpModule_ProvideRetrofitFactory(gsonProvider, applicationConfigurationProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Gson gson,
      ApplicationConfiguration applicationConfiguration, OkHttpClient okHttpClient) {
    Retrofit retrofit = HttpModule.provideRetrofit(gson, applicationConfiguration, okHttpClient);
    // Any Retrofit returned from here has passed Preconditions.checkNotNull, so consumers do not
    // need their own null check.
    Preconditions.checkNotNull(retrofit);
    return retrofit;
  }
}
