/*
 * Installs a SharedPreferences-backed locale repository for AppLocale and exposes the chosen
 * locale. Construction also moves a locale saved through PreferencesBase in an older file into
 * that repository.
 */
package com.galtedex.whitebitu.utils.update.utils

import android.content.Context
import com.galtedex.whitebitu.utils.update.preferences.PreferencesBase
import dev.b3nedikt.app_locale.SharedPrefsAppLocaleRepository
import java.util.Locale
import dev.b3nedikt.app_locale.AppLocale

class LocaleManager(val context: Context) {

    companion object {
        private const val KEY_LOCALE = "key_locale"
    }

    init {
        // Must run before the check below, because the check reads the desired locale from this
        // repository.
        AppLocale.appLocaleRepository = SharedPrefsAppLocaleRepository(context)

        // Move a locale saved in the old preferences file to the locale repository
        if (AppLocale.appLocaleRepository?.desiredLocale == null) {
            val oldPreferences = PreferencesBase(context, "${context.packageName}.common")
            oldPreferences.get(KEY_LOCALE, null as String?)?.let {
                // The saved string is used as the language alone, so the result has no country.
                AppLocale.desiredLocale = Locale(it)
                // Deletes the old entry, so later runs find nothing to migrate.
                oldPreferences.remove(KEY_LOCALE)
            }
        }
    }

    fun getCurrentLanguage(): String {
        return AppLocale.desiredLocale.language
    }

    fun getCurrentLocale(): Locale {
        return AppLocale.desiredLocale
    }
}
