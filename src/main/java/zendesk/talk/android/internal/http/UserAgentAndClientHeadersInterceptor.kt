/*
 * Adds two headers that identify the SDK to each request, then passes the request on down the
 * chain.
 */
package zendesk.talk.android.internal.http

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the SDK on every request to the talk server: a User-Agent of the SDK [variant] and
 * [version] with the Android release, and the client header the server reads the same from.
 */
internal class UserAgentAndClientHeadersInterceptor(
    private val version: String,
    private val variant: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any earlier value with the same name, so a User-Agent set before is
        // overwritten. The result reads variant/version, then the Android release and API level.
        val request = chain.request().newBuilder()
            .header(USER_AGENT, "$variant/$version Android/${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            .header(CLIENT, "android/$variant/$version")
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val USER_AGENT = "User-Agent"
        const val CLIENT = "X-Client"
    }
}
