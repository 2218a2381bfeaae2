/*
 * Builds one Retrofit service that fetches the public market ticker as a map keyed by string, and
 * keeps it in the companion for reuse. getInstance creates it on first use from the current
 * baseUrl. Assigning baseUrl drops the cached service, so the next call builds one for the new
 * address. Each build applies 20-second connect, read and write timeouts, a UserAgentInterceptor
 * and Gson decoding.
 */
package com.galtedex.ui.widget.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtedex.ui.widget.api.interceptors.UserAgentInterceptor
import com.galtedex.ui.widget.models.WidgetMarketDto
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

interface ApiServiceInterface {

    /**
     * Because this suspend function returns a Response, an HTTP error status comes back as a
     * Response rather than a thrown exception. Network failures still throw.
     */
    @GET(Urls.GET_MARKETS)
    suspend fun getPublicWidgetMarkets(): Response<Map<String, WidgetMarketDto>>

    companion object {
        private const val WRITE_TIMEOUT_SEC = 20L
        private const val READ_TIMEOUT_SEC = 20L
        private const val CONNECT_TIMEOUT_SEC = 20L

        private const val BASE_URL = "https://exchange.example"

        private var instance: ApiServiceInterface? = null

        /**
         * The market server's address. A setting, so that runs and tests point it at a local
         * server; a new address drops the cached service.
         */
        @Volatile
        var baseUrl: String = BASE_URL
            set(value) {
                field = value
                // Services already handed out keep the address they were built with.
                instance = null
            }

        private fun create(): ApiServiceInterface {
            val okHttpClientBuilder = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS)
            okHttpClientBuilder.interceptors().add(UserAgentInterceptor())

            val gson: Gson = GsonBuilder().create()
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClientBuilder.build())
                .baseUrl(baseUrl)
                .build()
                .create(ApiServiceInterface::class.java)
        }

        fun getInstance(): ApiServiceInterface {
            instance?.let {
                return it
            }
            // The service is built lazily, so a baseUrl set before this first call is the one
            // used.
            instance = create()
            return instance!!
        }
    }
}
