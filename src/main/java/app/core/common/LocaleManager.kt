/*
 * Wraps the shared locale manager and maps its language records into this Language type; each
 * getInstance call builds a new wrapper.
 */
package app.core.common

import android.content.Context

/** The forgot-password version's view of the app's languages ([com.app.common.LocaleManager]). */
class LocaleManager private constructor(private val manager: com.app.common.LocaleManager) {

    class Language(val code: String, val shortName: String, val name: String)

    fun currentLanguage(): String = manager.getLanguageCode()

    /**
     * shortName is filled with the language code, so code and shortName always hold the same
     * value.
     */
    fun findLanguage(code: String): Language =
        manager.getLanguage(code).let { Language(it.code, it.code, it.name) }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocaleManager =
            LocaleManager(com.app.common.LocaleManager.getInstance(context))
    }
}
