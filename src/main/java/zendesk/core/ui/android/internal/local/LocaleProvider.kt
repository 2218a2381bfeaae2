/*
 * Wraps Locale.getDefault, so each call returns the current default locale.
 */
package zendesk.core.ui.android.internal.local

import java.util.Locale

/** The device's current locale, read on each call so that a change of language is seen. */
class LocaleProvider {
    fun getLocale(): Locale = Locale.getDefault()
}
