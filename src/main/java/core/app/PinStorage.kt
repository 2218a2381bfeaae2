/*
 * Reads and writes the PIN settings directly in the given preferences, with no caching, so each
 * getter returns the last write.
 */
package core.app

import android.content.SharedPreferences

/**
 * The stored PIN of the old app: the code itself, whether the PIN lock is on, and whether the
 * biometric prompt may unlock instead of the PIN. Kept in the app's SharedPreferences.
 */
class PinStorage(private val preferences: SharedPreferences) {

    /**
     * Empty when no PIN has been saved.
     */
    fun getPinCode(): String = preferences.getString(KEY_PIN, "") ?: ""

    fun savePinCode(pin: String) {
        // apply updates the values in memory at once and writes them to disk in the background.
        preferences.edit().putString(KEY_PIN, pin).apply()
    }

    fun isPinCodeEnabled(): Boolean = preferences.getBoolean(KEY_ENABLED, false)

    fun setPinCodeEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    fun isBiometricEnabled(): Boolean = preferences.getBoolean(KEY_BIOMETRIC, false)

    fun setBiometricEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_BIOMETRIC, enabled).apply()
    }

    /** Forgets the PIN, its lock and the biometric unlock (after too many wrong attempts). */
    fun clear() {
        // One edit removes all three keys together.
        preferences.edit().remove(KEY_PIN).remove(KEY_ENABLED).remove(KEY_BIOMETRIC).apply()
    }

    companion object {
        /**
         * Renaming a key would leave values already saved under the old name unread.
         */
        const val KEY_PIN = "preference_pin_code"
        const val KEY_ENABLED = "preference_pin_enabled"
        const val KEY_BIOMETRIC = "preference_biometric_enabled"
    }
}
