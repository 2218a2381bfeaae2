/*
 * Hook for an SDK to adjust the shared OkHttp builder before build.
 */
package zendesk.core

import okhttp3.OkHttpClient

/** A change that an SDK makes to the core HTTP client while it is built. */
abstract class CustomNetworkConfig {
    abstract fun configureOkHttpClient(builder: OkHttpClient.Builder)
}
