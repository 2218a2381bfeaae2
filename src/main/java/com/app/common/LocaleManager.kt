/*
 * Maps a stored locale string to an entry of a fixed language table and writes picks back to the
 * app settings. One lazily created instance, holding only the application context, serves the
 * whole process. Every lookup returns a table entry.
 */
package com.app.common

import android.content.Context
import com.galtedex.App

/**
 * The languages the old app offers, and the one chosen (kept in the app's settings). The other
 * versions' locale managers read the same table and the same setting.
 */
class LocaleManager private constructor(private val context: Context) {

    data class Language(val code: String, val name: String)

    /** The user picked another language (before it is applied). */
    class LocaleChangedEvent(val language: Language, val code: String)

    /** The language was switched; screens that show localized text reload it. */
    class LanguageSwitchEvent

    /** The language of [code], or English when the app does not offer it. */
    fun getLanguage(code: String): Language =
        LANGUAGES.firstOrNull { it.code == code } ?: LANGUAGES[0]

    /** The code of the chosen language, else the device's when offered, else "en". */
    fun getLanguageCode(): String {
        // Only the language part is kept: a stored pt-BR or pt_BR becomes pt, DE becomes de, and
        // an unoffered code such as fr gives en.
        val stored = App.getInstance().getSettings().getLocale().substringBefore('-').substringBefore('_').lowercase()
        return getLanguage(stored).code
    }

    fun setLanguage(language: Language) {
        App.getInstance().getSettings().setLocale(language.code)
    }

    fun languages(): List<Language> = LANGUAGES

    companion object {
        /**
         * Index 0 must stay English, because getLanguage falls back to LANGUAGES[0].
         */
        @JvmField
        val LANGUAGES = listOf(
            Language("en", "English"),
            Language("ru", "Русский"),
            Language("uk", "Українська"),
            Language("tr", "Türkçe"),
            Language("es", "Español"),
            Language("pt", "Português"),
            Language("de", "Deutsch"),
            Language("pl", "Polski"),
        )

        @Volatile
        private var instance: LocaleManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocaleManager =
            instance ?: synchronized(this) {
                // Double-checked locking on the volatile field creates the instance once, and
                // keeping the application context avoids holding on to an activity.
                instance ?: LocaleManager(context.applicationContext).also { instance = it }
            }
    }
}
