// Stand-in for dev.b3nedikt.app_locale.AppLocaleRepository of the app-locale library (not served):
// where the locale that the user chose is kept.
package dev.b3nedikt.app_locale

import java.util.Locale

interface AppLocaleRepository {
    var desiredLocale: Locale?
}
