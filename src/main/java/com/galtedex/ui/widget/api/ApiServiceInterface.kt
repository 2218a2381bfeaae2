package com.galtedex.ui.widget.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtedex.ui.widget.api.interceptors.UserAgentInterceptor
import com.galtedex.ui.widget.models.WidgetMarketDto
import fe.D_2
import fe.E_2
import ge.g_2
import he.a_2
import je.f_2
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

interface ApiServiceInterface {

    @f_2(Urls.GET_MARKETS)
    suspend fun getPublicWidgetMarkets(): D_2<Map<String, WidgetMarketDto>>

    companion object {
        private const val WRITE_TIMEOUT_SEC = 20L
        private const val READ_TIMEOUT_SEC = 20L
        private const val CONNECT_TIMEOUT_SEC = 20L

        private const val BASE_URL = "https://exchange.example"

        private var instance: ApiServiceInterface? = null

        // Builds a new service whose client carries the three 20-second timeout constants and
        // UserAgentInterceptor on every call.
        private fun create(): ApiServiceInterface {
            val okHttpClientBuilder = OkHttpClient.Builder()
                .f(CONNECT_TIMEOUT_SEC, TimeUnit.SECONDS)
                .O(READ_TIMEOUT_SEC, TimeUnit.SECONDS)
                .Q(WRITE_TIMEOUT_SEC, TimeUnit.SECONDS)
            // Add the interceptor before the client is built from this builder, or it will be
            // missing from that client.
            okHttpClientBuilder.M().add(UserAgentInterceptor())

            val gson: Gson = GsonBuilder().create()
            return E_2.b_2()
                .a(g_2.d())
                .b(a_2.g(gson))
                .g(okHttpClientBuilder.c())
                .c(BASE_URL)
                .e()
                .b(ApiServiceInterface::class.java)
        }

        // Creates the service on the first call, then returns the same cached instance.
        fun getInstance(): ApiServiceInterface {
            instance?.let {
                return it
            }
            instance = create()
            return instance!!
        }
    }
}
