/*
 * Clears one named cookie from the Android WebView cookie store by writing an expired copy of it
 * back, while the iOS sync method resolves at once and does nothing. androidClearByName puts all
 * cookie work, and the settling of the returned promise, in one Runnable that must run on the UI
 * thread. The caller may get the promise back already settled or still pending, depending on which
 * thread called.
 */
package com.jalderix.nitro.galtedex

import android.webkit.CookieManager
import androidx.annotation.Keep
import app.bridge.util.toSetCookieHeader
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.core.Promise
import java.net.HttpCookie
import java.net.URL

@Keep
class HybridCookieModule : HybridCookieModuleSpec() {
    override fun iosSyncToAppGroup(): Promise<Unit> {
        return Promise.async { }
    }

    override fun androidClearByName(url: String, cookieName: String): Promise<Unit> {
        val promise = Promise<Unit>()

        val clearCookie = Runnable {
            try {
                val cookieManager = CookieManager.getInstance()
                // When the store holds no cookies for the URL, getCookie returns null, the !!
                // throws, and the catch below rejects the promise with that exception.
                val cookieString = cookieManager.getCookie(url)!!

                // Parse all cookies from the header
                val cookies = cookieString.split(";").flatMap { HttpCookie.parse(it) }

                // Find the one whose name matches
                val targetCookie = cookies.find { it.name == cookieName }

                // Only the first cookie whose name matches exactly, case included, is expired.
                if (targetCookie != null) {
                    // Expire the cookie
                    targetCookie.domain = URL(url).host
                    targetCookie.path = "/"
                    targetCookie.maxAge = 0 // expire it

                    cookieManager.setCookie(url, targetCookie.toSetCookieHeader())
                    // flush writes the change to storage before the promise resolves.
                    cookieManager.flush()
                    promise.resolve(Unit)
                } else {
                    promise.reject(Exception("Cookie with name $cookieName does not exist"))
                }
            } catch (e: Throwable) {
                promise.reject(e)
            }
        }

        // Run on the UI thread, directly when already there
        if (UiThreadUtil.isOnUiThread()) {
            clearCookie.run()
        } else {
            UiThreadUtil.runOnUiThread(clearCookie)
        }

        return promise
    }
}
