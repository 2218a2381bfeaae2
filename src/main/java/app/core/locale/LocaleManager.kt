/*
 * Hands out the shared locale manager instance through a static call for Java.
 */
package app.core.locale

import android.content.Context

/** The settings screen's handle on the app's languages ([com.app.common.LocaleManager]). */
object LocaleManager {
    @JvmStatic
    fun create(context: Context): com.app.common.LocaleManager = com.app.common.LocaleManager.getInstance(context)
}
