/*
 * Wraps the app preferences and keeps the lock flag in their shared preferences, where writes
 * apply asynchronously.
 */
package app.core

/** The app's stored state as the validation screen reaches it: the preferences and the lock flag. */
class AppStorage(private val preferences: AppPreferences) {

    fun preferences(): AppPreferences = preferences

    /** Whether the PIN must be asked for when the app comes back ("preference_is_locked"). */
    fun setLocked(locked: Boolean) {
        preferences.sharedPreferences.edit().putBoolean(KEY_LOCKED, locked).apply()
    }

    /**
     * Returns false when the flag was never written.
     */
    fun isLocked(): Boolean = preferences.sharedPreferences.getBoolean(KEY_LOCKED, false)

    companion object {
        const val KEY_LOCKED = "preference_is_locked"
    }
}
