/*
 * Lets the core network setup pass its OkHttp builder to the Talk logging hook.
 */
package zendesk.talk.android.internal.http

import okhttp3.OkHttpClient
import zendesk.core.CustomNetworkConfig

internal class LoggingCustomNetworkConfig : CustomNetworkConfig() {

    override fun configureOkHttpClient(builder: OkHttpClient.Builder) {
        // The hook's returned builder is dropped, so only changes made to the builder in place
        // take effect.
        HttpLoggerWrapper.configureClientFromRestProvider(builder)
    }
}
