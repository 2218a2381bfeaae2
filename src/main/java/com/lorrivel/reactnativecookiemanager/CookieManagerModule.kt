/*
 * Maps each JavaScript cookie call onto the process's android.webkit.CookieManager and settles the
 * promise from that store's callback or result. Writes go through setCookie with a header string,
 * either built here from a map or taken from a server response. Reads parse the single string
 * getCookie returns for a URL into a map keyed by cookie name.
 */
package com.lorrivel.reactnativecookiemanager

import android.webkit.CookieManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import java.net.HttpURLConnection
import java.net.URL

/**
 * The cookie-manager module over the WebView's CookieManager, the store that the app's web views
 * share. Android has one store, so useWebKit changes nothing.
 */
class CookieManagerModule(context: ReactApplicationContext) : NativeCookieManagerSpec(context) {

    /**
     * Calls getInstance on every access instead of holding a reference.
     */
    private val cookies: CookieManager get() = CookieManager.getInstance()

    override fun setFromResponse(url: String, setCookieHeader: String, promise: Promise) {
        // The header is stored as given. The promise resolves with the Boolean the store reports
        // for whether the cookie was set.
        cookies.setCookie(url, setCookieHeader) { promise.resolve(it) }
    }

    /** Loads [url] and stores the cookies its response sets; resolves them by name. */
    override fun getFromResponse(url: String, promise: Promise) {
        // The request blocks, so it runs on a new plain thread per call, and the promise is
        // settled from that thread.
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Reading headerFields makes the request. Each Set-Cookie value is stored
                    // separately for url, and a response without one stores nothing.
                    connection.headerFields["Set-Cookie"].orEmpty().forEach { cookies.setCookie(url, it) }
                } finally {
                    connection.disconnect()
                }
                // Resolves with everything the store now sends to url, so cookies set earlier
                // appear alongside the response's.
                getCookies(url, null, promise)
            } catch (e: Exception) {
                // A malformed URL, a connection that is not HTTP (failing the cast) or a network
                // failure all reject the promise instead of ending the thread with an error.
                promise.reject(e)
            }
        }.start()
    }

    override fun clearAll(useWebKit: Boolean?, promise: Promise) {
        // Resolves with the store's Boolean for whether any cookie was removed.
        cookies.removeAllCookies { promise.resolve(it) }
    }

    override fun flush(promise: Promise) {
        // Blocks until the store is written to persistent storage, then always resolves true.
        cookies.flush()
        promise.resolve(true)
    }

    /** Expires the cookie [name] of [url]. */
    override fun clearByName(url: String, name: String, useWebKit: Boolean?, promise: Promise) {
        // The cookie is overwritten with an empty value that expired long ago, so the store drops
        // it.
        cookies.setCookie(url, "$name=; Expires=Thu, 01 Jan 1970 00:00:00 GMT") { promise.resolve(it) }
    }

    override fun removeSessionCookies(promise: Promise) {
        cookies.removeSessionCookies { promise.resolve(it) }
    }

    /** [cookie] holds name and value, and may hold domain, path, expires, secure and httpOnly. */
    override fun setCookie(url: String, cookie: ReadableMap, useWebKit: Boolean?, promise: Promise) {
        val name = cookie.stringOrNull("name")
        val value = cookie.stringOrNull("value")
        // An empty name is rejected, but an empty value is kept: name "a" with value "" gives the
        // header "a=".
        if (name.isNullOrEmpty() || value == null) {
            promise.reject(INVALID_COOKIE, "Unable to add cookie - invalid values")
            return
        }
        // For example, {name:"sid", value:"abc", path:"/", secure:true} builds "sid=abc; Path=/;
        // Secure". Attributes always appear in this order.
        val header = buildString {
            append(name).append('=').append(value)
            cookie.stringOrNull("domain")?.let { append("; Domain=").append(it) }
            cookie.stringOrNull("path")?.let { append("; Path=").append(it) }
            cookie.stringOrNull("expires")?.let { append("; Expires=").append(it) }
            // hasKey is checked first, so a missing flag adds nothing, and so does false.
            if (cookie.hasKey("secure") && cookie.getBoolean("secure")) append("; Secure")
            if (cookie.hasKey("httpOnly") && cookie.getBoolean("httpOnly")) append("; HttpOnly")
        }
        cookies.setCookie(url, header) { promise.resolve(it) }
    }

    /** Resolves {name: {name, value}} for the cookies that [url] gets sent. */
    override fun getCookies(url: String, useWebKit: Boolean?, promise: Promise) {
        val result = Arguments.createMap()
        // getCookie gives null when nothing matches, leaving the map empty. Otherwise it gives a
        // list joined by ';', such as "a=1; b=x=y".
        cookies.getCookie(url)?.split(';')?.forEach { pair ->
            val eq = pair.indexOf('=')
            // The first '=' splits name from value, so "b=x=y" gives value "x=y". A part with no
            // '=', or one starting with it, is skipped.
            if (eq > 0) {
                val name = pair.substring(0, eq).trim()
                result.putMap(name, Arguments.createMap().apply {
                    putString("name", name)
                    putString("value", pair.substring(eq + 1).trim())
                })
            }
        }
        promise.resolve(result)
    }

    override fun getAll(useWebKit: Boolean?, promise: Promise) {
        // Always rejects, since the store can only be read per URL.
        promise.reject(NOT_SUPPORTED, "Get all cookies not supported on Android")
    }

    /**
     * Absent keys and keys holding null both read as null, so callers need only one check.
     */
    private fun ReadableMap.stringOrNull(key: String): String? = if (hasKey(key) && !isNull(key)) getString(key) else null

    companion object {
        /**
         * The code strings JavaScript receives on rejection.
         */
        const val INVALID_COOKIE = "INVALID_COOKIE_VALUES"
        const val NOT_SUPPORTED = "GET_ALL_NOT_SUPPORTED"
    }
}
