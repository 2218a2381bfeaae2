package app.core

import android.content.SharedPreferences

/** The old app's preference values that screens read and write: the count of wrong PIN attempts, the trade tab's flags. */
class AppPreferences(@JvmField val sharedPreferences: SharedPreferences) {

    /** The same preferences, under the settings screen's name. */
    @JvmField
    val preferences: SharedPreferences = sharedPreferences


    fun getPinAttempts(): Int = sharedPreferences.getInt(KEY_PIN_ATTEMPTS, 0)

    fun setPinAttempts(attempts: Int) {
        sharedPreferences.edit().putInt(KEY_PIN_ATTEMPTS, attempts).apply()
    }

    /** Whether the pending order's notice was shown on the trade tab. */
    fun setPendingOrderShown(shown: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_PENDING_ORDER_SHOWN, shown).apply()
    }

    fun isPendingOrderShown(): Boolean = sharedPreferences.getBoolean(KEY_PENDING_ORDER_SHOWN, false)

    /** Whether the trade tab was opened for a pair from another screen. */
    fun setTradeOpened(opened: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_TRADE_OPENED, opened).apply()
    }

    fun isTradeOpened(): Boolean = sharedPreferences.getBoolean(KEY_TRADE_OPENED, false)

    companion object {
        const val KEY_PENDING_ORDER_SHOWN = "preference_pending_order_shown"
        const val KEY_TRADE_OPENED = "preference_trade_opened"
        const val KEY_PIN_ATTEMPTS = "preference_pin_attempts"
    }
}
