/*
 * Passes through com.app.config.ApiConfig's captcha register address, asking it afresh on each
 * call.
 */
package common.app.api

/** The registration screen's captcha address. */
object ApiConfig {
    @JvmStatic
    fun getCaptchaInitUrl(): String = com.app.config.ApiConfig.getCaptchaRegisterUrl()
}
