/*
 * Maps each supported language to its display string, its app code and its server locale. The
 * shared choice is read or changed through a wrapper, and each getInstance call makes a new one.
 */
package core.app.domain

import android.content.Context
import com.galtedex.android.R

/**
 * The settings version's view of the app's languages: one constant a language, with the name shown
 * for it, its code in the app and the locale the server takes. The choice is the one that
 * [com.app.common.LocaleManager] keeps.
 */
class LocaleManager private constructor(private val manager: com.app.common.LocaleManager) {

    /**
     * langId and apiLocale are the same for every language except Portuguese, which the server
     * takes as "pt-BR" while the app uses "pt".
     */
    enum class LocaleChangedEvent(@JvmField val stringRes: Int, @JvmField val langId: String, @JvmField val apiLocale: String) {
        ENGLISH(R.string.lang_en, "en", "en"),
        RUSSIAN(R.string.lang_ru, "ru", "ru"),
        UKRAINIAN(R.string.lang_uk, "uk", "uk"),
        TURKISH(R.string.lang_tr, "tr", "tr"),
        SPANISH(R.string.lang_es, "es", "es"),
        PORTUGUESE(R.string.lang_pt, "pt", "pt-BR"),
        GERMAN(R.string.lang_de, "de", "de"),
        POLISH(R.string.lang_pl, "pl", "pl"),
    }

    /** The language was switched; screens that show localized text reload it. */
    class LanguageSwitchEvent

    fun getCurrentLanguage(): String = manager.getLanguageCode()

    /**
     * The code is resolved to one of the shared manager's languages before it is set.
     */
    fun setLanguage(code: String) = manager.setLanguage(manager.getLanguage(code))

    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocaleManager =
            LocaleManager(com.app.common.LocaleManager.getInstance(context))
    }
}
