/*
 * React Native's network module takes its client from createNewNetworkModuleClient. From then on,
 * each response saves into, and each request reads from, the cookie map in UserPreferences, which
 * is fetched anew on every call.
 */
package com.galtedex.whitebitu.utils.cookie

import com.facebook.react.modules.network.OkHttpClientFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import com.galtedex.whitebitu.utils.update.prefs.UserPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

/**
 * Builds React Native's network client with a cookie jar kept in UserPreferences: each cookie is
 * stored under its name as its Set-Cookie string, so cookiesResetAndroid can drop all but one.
 */
class UserCookieClientFactory : OkHttpClientFactory {
    override fun createNewNetworkModuleClient(): OkHttpClient =
        OkHttpClientProvider.createClientBuilder().cookieJar(UserPreferencesCookieJar()).build()
}

class UserPreferencesCookieJar : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val stored = UserPreferences.getCookies()
        // Keyed by name alone, so a cookie replaces a stored one of the same name whatever its
        // domain or path. Host-only cookies get their domain appended, because their string form
        // leaves it out.
        cookies.forEach { stored[it.name] = if (it.hostOnly) "$it; domain=${it.domain}" else it.toString() }
        UserPreferences.saveCookies(stored)
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        UserPreferences.getCookies().values
            .mapNotNull { Cookie.parse(url, it) }
            .filter { it.matches(url) && it.expiresAt > System.currentTimeMillis() }
}
