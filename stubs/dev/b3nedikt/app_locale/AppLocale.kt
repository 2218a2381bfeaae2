// Stand-in for dev.b3nedikt.app_locale.AppLocale of the app-locale library (not served): the app's
// locale, read from and written to its repository, falling back to the system default.
package dev.b3nedikt.app_locale

import java.util.Locale

object AppLocale {
    var appLocaleRepository: AppLocaleRepository? = null

    var desiredLocale: Locale
        get() = appLocaleRepository?.desiredLocale ?: Locale.getDefault()
        set(value) {
            appLocaleRepository?.desiredLocale = value
        }
}
