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

    companion object {
        const val KEY_PIN_ATTEMPTS = "preference_pin_attempts"
    }
}
