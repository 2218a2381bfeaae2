/*
 * Fills in default headers on each request without overriding any the caller already set, then
 * lets the chain proceed.
 */
package app.core.network.interceptor

import com.galtedex.App
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session's API token (when there is one) and the Accept header to every request that
 * does not set them itself.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json")
        }
        // No session or an empty token leaves the request without a token. A request that brings
        // its own Authorization header keeps it.
        val token = App.getSession()?.token.orEmpty()
        if (token.isNotEmpty() && request.header("Authorization") == null) {
            builder.header("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
