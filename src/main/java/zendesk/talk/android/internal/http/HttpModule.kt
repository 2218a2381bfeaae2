/*
 * Dagger bindings for the Talk HTTP stack. The OkHttpClient is derived from the core rest
 * provider's client, with the header interceptor added and then passed through HttpLoggerWrapper.
 * Retrofit is built from that client, the configured Zendesk URL and a Gson converter, and is
 * exposed only under the UnauthorizedRetrofit qualifier.
 */
package zendesk.talk.android.internal.http

import android.annotation.SuppressLint
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import zendesk.core.ApplicationConfiguration
import zendesk.core.CustomNetworkConfig
import zendesk.core.RestServiceProvider

@Module
internal abstract class HttpModule {
    companion object {

        @Provides
        @JvmStatic
        fun provideOkHttp(restServiceProvider: RestServiceProvider, interceptor: UserAgentAndClientHeadersInterceptor): OkHttpClient {
            // newBuilder copies the core client's settings, so the interceptor is added to this
            // derived client only and the core client is left as it was.
            val newBuilder = restServiceProvider.coreOkHttpClient.newBuilder().addInterceptor(interceptor)

            return HttpLoggerWrapper.configureClientFromRestProvider(newBuilder).build()
        }

        @SuppressLint("RestrictedApi")
        @Provides
        @UnauthorizedRetrofit
        @JvmStatic
        fun provideRetrofit(
            gson: Gson,
            applicationConfiguration: ApplicationConfiguration,
            okHttpClient: OkHttpClient
        ): Retrofit {
            val retrofitBuilder = Retrofit.Builder()
            // Retrofit.Builder.build throws if no base URL has been set, so zendeskUrl must be
            // present when this is first injected.
            retrofitBuilder.baseUrl(applicationConfiguration.zendeskUrl)
            retrofitBuilder.client(okHttpClient)
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
            return retrofitBuilder.build()
        }

        @Provides
        @JvmStatic
        fun provideUserAgentInterceptor(): UserAgentAndClientHeadersInterceptor {
            // Hard-codes the same version string as BuildConfigDataProvider; changing one means
            // changing both.
            return UserAgentAndClientHeadersInterceptor("1.4.0", TalkHttpConstants.USER_AGENT_VARIANT)
        }
    }

    /**
     * Any request for CustomNetworkConfig receives a LoggingCustomNetworkConfig.
     */
    @Binds
    abstract fun provideCustomNetworkConfiguration(loggingCustomNetworkConfig: LoggingCustomNetworkConfig): CustomNetworkConfig
}
