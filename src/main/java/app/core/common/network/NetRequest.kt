/*
 * Static pass-throughs to HttpUtils that return a String; as blocking calls, they belong off the
 * main thread.
 */
package app.core.common.network

import com.app.common.network.HttpUtils

/** Blocking GET and POST of the captcha steps (see [HttpUtils]). */
object NetRequest {
    @JvmStatic
    fun get(url: String): String = HttpUtils.requestGet(url)

    @JvmStatic
    fun post(url: String, body: String): String = HttpUtils.requestPost(url, body)
}
