/*
 * Wraps the shared language manager for the registration screens. It gives the chosen language's
 * code, and a language looked up by its code.
 */
package common.app.data

import android.content.Context

/** The registration version's view of the app's languages ([com.app.common.LocaleManager]). */
class LocaleManager private constructor(private val manager: com.app.common.LocaleManager) {

    class Language(val code: String, val label: String)

    /** The code of the chosen language. */
    fun getLanguage(): String = manager.getLanguageCode()

    fun getLanguageByCode(code: String): Language = Language(manager.getLanguage(code).code, manager.getLanguage(code).code)

    /**
     * Each call wraps the shared manager's instance for the context in a new wrapper.
     */
    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocaleManager =
            LocaleManager(com.app.common.LocaleManager.getInstance(context))
    }
}
