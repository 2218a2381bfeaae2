/*
 * Runs blocking GET and form-encoded POST requests through one shared OkHttp client and returns
 * the response body as text. Both public calls build a Request and pass it to call, which runs on
 * the caller's thread, so they cannot be used on the Android main thread.
 */
package com.app.common.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/** Plain blocking HTTP calls of the captcha steps (they run on a background task). */
object HttpUtils {
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** The body of a GET of [url], or "" when the call fails. */
    @JvmStatic
    fun requestGet(url: String): String = call(Request.Builder().url(url).get().build())

    /** The body of a form POST of [body] to [url], or "" when the call fails. */
    @JvmStatic
    fun requestPost(url: String, body: String): String = call(
        Request.Builder().url(url)
            .post(body.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
            .build()
    )

    private fun call(request: Request): String = try {
        // execute does not throw on HTTP error codes, so a 404 or 500 still returns its body. Only
        // a thrown failure or a missing body gives "". use closes the response.
        client.newCall(request).execute().use { it.body?.string() ?: "" }
    } catch (e: Exception) {
        ""
    }
}
