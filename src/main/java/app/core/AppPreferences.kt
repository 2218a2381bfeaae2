package app.core

import android.content.SharedPreferences

/** The old app's preference values that screens read and write: the count of wrong PIN attempts. */
class AppPreferences(val sharedPreferences: SharedPreferences) {

    /** The same preferences, under the settings screen's name. */
    @JvmField
    val preferences: SharedPreferences = sharedPreferences


    fun getPinAttempts(): Int = sharedPreferences.getInt(KEY_PIN_ATTEMPTS, 0)

    fun setPinAttempts(attempts: Int) {
        sharedPreferences.edit().putInt(KEY_PIN_ATTEMPTS, attempts).apply()
    }

    /** Whether the market details screen still shows its first-visit hint (part native-market-trade). */
    fun isHintsEnabled(): Boolean = sharedPreferences.getBoolean(KEY_HINTS, true)

    fun setHintsEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_HINTS, enabled).apply()
    }

    companion object {
        const val KEY_PIN_ATTEMPTS = "preference_pin_attempts"
        const val KEY_HINTS = "preference_hints_enabled"
    }
}
