/*
 * Both methods forward their arguments unchanged to the common network helper's methods of the
 * same names and return its string.
 */
package app.shared.data.http

/** Blocking GET and POST of the captcha steps (see [com.app.common.network.HttpUtils]). */
object HttpUtils {
    @JvmStatic
    fun requestGet(url: String): String = com.app.common.network.HttpUtils.requestGet(url)

    @JvmStatic
    fun requestPost(url: String, body: String): String = com.app.common.network.HttpUtils.requestPost(url, body)
}
