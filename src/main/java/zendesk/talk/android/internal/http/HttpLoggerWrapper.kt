package zendesk.talk.android.internal.http

import okhttp3.OkHttpClient

/**
 * Hook for configuring the client built from the rest provider; returns the builder unchanged.
 */
internal object HttpLoggerWrapper {

    /**
     * Returns the same builder instance, so callers may ignore the result.
     */
    fun configureClientFromRestProvider(builder: OkHttpClient.Builder): OkHttpClient.Builder =
            builder
}
