/*
 * Stores the start mode's key in shared preferences and reads it back through AppMode.fromKey.
 */
package app.core.data

import android.content.SharedPreferences

/**
 * The mode the app opens in at start, kept when the user ticks "remember" on the mode screen; none
 * means the splash asks again. The app-mode settings screen keeps the same value (its default mode).
 */
class AppModeStore(private val preferences: SharedPreferences) {

    /**
     * Null when nothing is stored or when the stored key is unknown.
     */
    fun currentMode(): AppMode? = AppMode.fromKey(preferences.getString(KEY_MODE, null))

    /** Keeps [mode] for the next start, or forgets the choice when null. */
    fun setChildMode(mode: AppMode?) {
        // Null removes the key rather than storing a value, so currentMode returns null
        // afterwards.
        if (mode == null) {
            preferences.edit().remove(KEY_MODE).apply()
        } else {
            preferences.edit().putString(KEY_MODE, mode.key).apply()
        }
    }

    companion object {
        const val KEY_MODE = "preference_app_mode"
    }
}
