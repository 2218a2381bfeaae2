/*
 * Lists the app's languages as singleton subclasses, each pairing a Locale with an API code and a
 * flag string, and maps a system Locale to one of them. The private constructor limits subclasses
 * to the nested objects. Lookup searches only the array from getAvailableLocales, loosening the
 * match step by step before it falls back to ENGLISH.
 */
package com.galtedex.whitebitu.utils.update.utils

import androidx.annotation.StringRes
import java.util.Locale

abstract class AppLanguage private constructor(
    @param:StringRes @get:StringRes val nameResId: Int,
    val locale: Locale,
    val apiKey: String,
    val emojiFlag: String,
) {

    companion object {

        /**
         * Order matters because lookup returns the first match, so ENGLISH wins over ENGLISH_CA on
         * a match by language alone. ENGLISH_AU and ARABIC are not listed, so lookup never returns
         * them.
         */
        fun getAvailableLocales(): Array<AppLanguage> {
            return arrayOf(
                UKRAINIAN,
                ENGLISH,
                ENGLISH_CA,
                CHINESE,
                CHINESE_TRADITIONAL,
                TURKISH,
                GEORGIAN,
                SPANISH,
                GERMAN,
                PORTUGUESE,
                RUSSIAN,
            )
        }

        /**
         * Example: Locale("en", "US") fails the exact pass and the language-plus-country pass,
         * then matches ENGLISH by language. Locale("pt", "BR") gives PORTUGUESE, and Locale("fr")
         * falls through to ENGLISH.
         */
        fun getLanguageByLocale(locale: Locale): AppLanguage {
            return getAvailableLocales().firstOrNull { it.locale == locale }
                ?: getAvailableLocales().firstOrNull {
                    // Catches locales that share language and country but differ in script or
                    // variant, which Locale equality compares.
                    it.locale.language == locale.language && it.locale.country == locale.country
                }
                ?: getAvailableLocales().firstOrNull { it.locale.language == locale.language }
                ?: ENGLISH
        }
    }

    object ENGLISH : AppLanguage(android.R.string.unknownName, Locale.ENGLISH, "en", "gb")
    object RUSSIAN : AppLanguage(android.R.string.unknownName, Locale("ru"), "ru", "")
    object UKRAINIAN : AppLanguage(android.R.string.unknownName, Locale("uk"), "ua", "ua")
    object ENGLISH_CA :
        AppLanguage(android.R.string.unknownName, Locale("en", "ca"), "en-ca", "ca")

    object ENGLISH_AU :
        AppLanguage(android.R.string.unknownName, Locale("en", "au"), "en-au", "au")

    object CHINESE : AppLanguage(android.R.string.unknownName, Locale.CHINESE, "zh", "cn")
    object CHINESE_TRADITIONAL :
        AppLanguage(android.R.string.unknownName, Locale("zh", "sg"), "zh-sg", "cn")

    object ARABIC : AppLanguage(android.R.string.unknownName, Locale("ar"), "ar", "[arabic]")
    object TURKISH : AppLanguage(android.R.string.unknownName, Locale("tr"), "tr", "tr")
    object GEORGIAN : AppLanguage(android.R.string.unknownName, Locale("ka"), "ka", "ge")
    object SPANISH : AppLanguage(android.R.string.unknownName, Locale("es"), "es", "es")
    object GERMAN : AppLanguage(android.R.string.unknownName, Locale.GERMAN, "de", "de")
    object PORTUGUESE : AppLanguage(android.R.string.unknownName, Locale("pt"), "pt", "pt")
}
