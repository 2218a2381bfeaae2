/*
 * Wraps one SharedPreferences with typed getters and setters, each pair using one key from the
 * companion. Every write uses apply, so the disk write is queued without blocking, and a read
 * straight afterwards already sees the new value in memory.
 */
package app.core

import android.content.SharedPreferences

/** The old app's preference values that screens read and write: the count of wrong PIN attempts, the trade tab's flags. */
class AppPreferences(@JvmField val sharedPreferences: SharedPreferences) {

    /** The same preferences, under the settings screen's name. */
    @JvmField
    val preferences: SharedPreferences = sharedPreferences

    /** The wallets picked for the wallet mode (tickers, in the order picked; part native-wallet-kyc). */
    fun saveSelectedItems(tickers: List<String>) {
        // Stored as one comma-joined string that keeps the order, so [BTC, ETH] is saved as
        // "BTC,ETH".
        sharedPreferences.edit().putString("preference_wallet_mode_selected", tickers.joinToString(",")).apply()
    }

    fun getSelectedItems(): List<String> =
        sharedPreferences.getString("preference_wallet_mode_selected", null)?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()


    /**
     * Gives 0 when no count has been stored.
     */
    fun getPinAttempts(): Int = sharedPreferences.getInt(KEY_PIN_ATTEMPTS, 0)

    fun setPinAttempts(attempts: Int) {
        sharedPreferences.edit().putInt(KEY_PIN_ATTEMPTS, attempts).apply()
    }

    /** Whether the pending order's notice was shown on the trade tab. */
    fun setPendingOrderShown(shown: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_PENDING_ORDER_SHOWN, shown).apply()
    }

    /**
     * Both trade-tab flags are false until set.
     */
    fun isPendingOrderShown(): Boolean = sharedPreferences.getBoolean(KEY_PENDING_ORDER_SHOWN, false)

    /** Whether the trade tab was opened for a pair from another screen. */
    fun setTradeOpened(opened: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_TRADE_OPENED, opened).apply()
    }

    fun isTradeOpened(): Boolean = sharedPreferences.getBoolean(KEY_TRADE_OPENED, false)

    /** The same preferences, under the KYC screen's name. */
    @JvmField
    val prefs: SharedPreferences = sharedPreferences

    /** Whether the last identity verification was rejected (part native-wallet-kyc). */
    fun isRejected(): Boolean = sharedPreferences.getBoolean(KEY_REJECTED, false)

    fun setRejected(rejected: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_REJECTED, rejected).apply()
    }

    /** The reason the review gave for the rejection, null when none. */
    fun getRejectionReason(): String? = sharedPreferences.getString(KEY_REJECTION_REASON, null)

    fun setRejectionReason(reason: String?) {
        // A null reason removes the key, so getRejectionReason gives null again.
        sharedPreferences.edit().putString(KEY_REJECTION_REASON, reason).apply()
    }

    /** Whether the market details screen still shows its first-visit hint (part native-market-trade). */
    fun isHintsEnabled(): Boolean = sharedPreferences.getBoolean(KEY_HINTS, true)

    /**
     * The hint is on by default, so it keeps showing until false is stored here.
     */
    fun setHintsEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_HINTS, enabled).apply()
    }

    /**
     * The key names identify the stored data; renaming one makes existing values read back as
     * their defaults.
     */
    companion object {
        const val KEY_PENDING_ORDER_SHOWN = "preference_pending_order_shown"
        const val KEY_TRADE_OPENED = "preference_trade_opened"
        const val KEY_PIN_ATTEMPTS = "preference_pin_attempts"
        const val KEY_REJECTED = "preference_is_rejected"
        const val KEY_REJECTION_REASON = "preference_rejection_reason"
        const val KEY_HINTS = "preference_hints_enabled"
    }
}
