package core.app.util.extensions.context.strings

import android.content.Context

/** The string [res] in the app's current language (the context's resources carry the locale). */
fun Context.localizedString(res: Int): String = resources.getString(res)

/** The string [res] formatted with [args], in the app's current language. */
fun Context.localizedFormattedString(res: Int, vararg args: Any?): String =
    resources.getString(res, *args)
