/*
 * Builds the shared OkHttp client on first read and keeps it. The optional config edits the
 * builder first, and Kotlin's synchronized lazy builds only one client.
 */
package zendesk.core

import okhttp3.OkHttpClient

/**
 * Holds the core HTTP client that the SDKs derive their own clients from (with `newBuilder`, so
 * they share its connection pool); built once, with [customNetworkConfig] applied.
 */
class RestServiceProvider(private val customNetworkConfig: CustomNetworkConfig? = null) {
    val coreOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().also { customNetworkConfig?.configureOkHttpClient(it) }.build()
    }
}
