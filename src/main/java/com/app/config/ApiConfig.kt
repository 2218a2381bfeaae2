package com.app.config

/** The captcha addresses of the sign-in screens: paths on the exchange's REST server. */
object ApiConfig {
    /** Where the captcha's registration (its challenge) is fetched. */
    @JvmStatic
    fun getCaptchaRegisterUrl(): String = app.core.config.ApiConfig.getBaseUrl() + "v2/geetest/register"
}
