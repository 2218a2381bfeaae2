/*
 * Resolves the messaging server address that Zendesk.initialize requires; a null or blank result
 * makes initialize fail before anything starts.
 */
package zendesk.android.settings

import android.content.Context
import android.content.pm.PackageManager

/**
 * Where the messaging server is. [baseUrl], when set, wins; else the app's manifest meta-data
 * [BASE_URL_META_DATA]. There is no built-in address.
 */
object ZendeskSettings {
    const val BASE_URL_META_DATA = "zendesk.android.BASE_URL"

    /**
     * Volatile, so a value set on one thread is seen by an initialize running on another.
     */
    @Volatile
    @JvmStatic
    var baseUrl: String? = null

    /**
     * The manifest lookup runs only when baseUrl is null; a missing meta-data bundle or key, or an
     * unknown package, gives null.
     */
    internal fun resolveBaseUrl(context: Context): String? = baseUrl ?: try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(BASE_URL_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
