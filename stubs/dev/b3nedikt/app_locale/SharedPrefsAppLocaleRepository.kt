// Stand-in for dev.b3nedikt.app_locale.SharedPrefsAppLocaleRepository of the app-locale library (not
// served): keeps the chosen locale as a language tag in a SharedPreferences file.
package dev.b3nedikt.app_locale

import android.content.Context
import java.util.Locale

class SharedPrefsAppLocaleRepository(context: Context) : AppLocaleRepository {
    private val prefs = context.getSharedPreferences("dev.b3nedikt.app_locale", Context.MODE_PRIVATE)

    override var desiredLocale: Locale?
        get() = prefs.getString(KEY, null)?.let { Locale.forLanguageTag(it) }
        set(value) {
            prefs.edit().apply { if (value == null) remove(KEY) else putString(KEY, value.toLanguageTag()) }.apply()
        }

    private companion object {
        const val KEY = "desired_locale"
    }
}
