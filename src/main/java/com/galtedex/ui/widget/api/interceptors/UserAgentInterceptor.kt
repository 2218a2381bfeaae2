/*
 * Rewrites each outgoing OkHttp request to carry a User-Agent built from device brand, device name
 * and Android release, plus a fixed Mobile-OS header, then continues the chain.
 */
package com.galtedex.ui.widget.api.interceptors

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 *  Interceptor that adds the device info headers to every request
 */
internal class UserAgentInterceptor : Interceptor {

    companion object {
        private const val HEADER_USER_AGENT = "User-Agent"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // For example, brand B, device D and release 14 give "B, D, Android 14".
        val userAgent = "${Build.BRAND}, ${Build.DEVICE}, ${"Android ${Build.VERSION.RELEASE}"}"

        val request = chain.request()
            .newBuilder()
            .header(HEADER_USER_AGENT, userAgent)
            .header("Mobile-OS", "Android Widget")
            .build()

        return chain.proceed(request)
    }
}
