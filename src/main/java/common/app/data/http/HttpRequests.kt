/*
 * Forwards the captcha steps' blocking requests to the shared HTTP helper.
 */
package common.app.data.http

import com.app.common.network.HttpUtils

/** Blocking GET and POST of the captcha steps (see [HttpUtils]). */
object HttpRequests {
    @JvmStatic
    fun requestGet(url: String): String = HttpUtils.requestGet(url)

    /**
     * A null body is posted as an empty string.
     */
    @JvmStatic
    fun requestPost(url: String, body: String?): String = HttpUtils.requestPost(url, body ?: "")
}
