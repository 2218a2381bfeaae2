/*
 * Forwards unchanged to the shared config's captcha registration URL getter.
 */
package app.shared.config

/** The reset-password screen's captcha address. */
object ApiConfig {
    @JvmStatic
    fun getFirstRequestParam(): String = com.app.config.ApiConfig.getCaptchaRegisterUrl()
}
