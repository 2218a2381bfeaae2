/*
 * Stamps every outgoing request with the user's language and a fixed platform header, then passes
 * it down the chain.
 */
package app.core.network.interceptor

import android.content.Context
import com.galtedex.App
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server the user's language and the app's platform, read from [context]'s app. */
class ContextInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The app's own setting wins. Without one, the device's first configured locale supplies
        // its language code, such as "en".
        val locale = App.getInstance()?.settings?.locale
            ?: context.resources.configuration.locales[0].language
        val request = chain.request().newBuilder()
            .header("Accept-Language", locale)
            .header("X-Platform", "android")
            .build()
        return chain.proceed(request)
    }
}
