/*
 * Bundles a preferences-backed settings store and a language reader; each is created once per
 * Stores and returned by its getter. Settings writes apply asynchronously, and Language asks the
 * app-wide settings on every call.
 */
package app.core.data

import android.content.SharedPreferences
import com.galtedex.App

/** The account tab's stores: its settings (dark mode, the KYC rejection reason) and the language. */
class Stores(preferences: SharedPreferences) {
    private val settings = Settings(preferences)
    private val language = Language()

    fun settings(): Settings = settings

    fun language(): Language = language

    class Settings(val preferences: SharedPreferences) {

        /**
         * Light mode until a value has been written.
         */
        fun isDarkMode(): Boolean = preferences.getBoolean(KEY_DARK_MODE, false)

        fun setDarkMode(dark: Boolean) {
            preferences.edit().putBoolean(KEY_DARK_MODE, dark).apply()
        }

        /** Why the KYC documents were refused; null forgets it. */
        fun setKycReason(reason: String?) {
            // A null reason writes null, which SharedPreferences treats as removing the key.
            preferences.edit().putString(KEY_KYC_REASON, reason).apply()
        }

        fun setKycReasonVisible(visible: Boolean) {
            preferences.edit().putBoolean(KEY_KYC_REASON_VISIBLE, visible).apply()
        }
    }

    /**
     * Holds no state and asks the app singleton each time.
     */
    class Language {
        /** The chosen language ("en", "ru", ...). */
        fun languageCode(): String = App.getInstance().getSettings().getLanguage()
    }

    companion object {
        const val KEY_DARK_MODE = "preference_dark_mode"
        const val KEY_KYC_REASON = "preference_kyc_reason"
        const val KEY_KYC_REASON_VISIBLE = "preference_kyc_reason_visible"
    }
}
