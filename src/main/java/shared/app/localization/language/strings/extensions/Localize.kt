package shared.app.localization.language.strings.extensions

import android.content.Context

/** The string [res] in the app's language. */
fun Context.localize(res: Int): String = getString(res)
