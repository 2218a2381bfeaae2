/*
 * Wraps one private SharedPreferences file, opened by name.
 */
package app.data.local.prefs

import android.content.Context

/** One named preferences file of the app (the older widget screen keeps each widget's markets in one). */
class PrefsStorage(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        // apply updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported here.
        prefs.edit().putString(key, value).apply()
    }
}
