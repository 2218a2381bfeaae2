/*
 * Reads and writes the account tab's user fields in shared preferences, turning a missing string
 * into an empty one. Login state is derived from the stored token, which this class only reads.
 */
package app.core.data

import android.content.SharedPreferences
import com.galtedex.models.account.GeneralAccountModel

/**
 * The signed-in user as the account tab shows it: whether a session is held, the login shown
 * (the starred e-mail), the name and e-mail for the support chat, and the KYC status last read.
 * Kept in the app's preferences beside the session's token.
 */
class UserStore(private val preferences: SharedPreferences) {

    /**
     * Signed in only when the token is non-empty; a missing token and an empty token both mean
     * signed out.
     */
    fun isLoggedIn(): Boolean = !preferences.getString(KEY_TOKEN, "").isNullOrEmpty()

    /**
     * Empty until a status has been saved.
     */
    val kycStatus: String
        get() = preferences.getString(KEY_KYC_STATUS, "") ?: ""

    fun saveKycStatus(status: String) {
        preferences.edit().putString(KEY_KYC_STATUS, status).apply()
    }

    /** Keeps what the tab and the support chat show of the account loaded. */
    fun saveAccount(account: GeneralAccountModel) {
        // One editor for all three keys, so they are applied together; a null field removes its
        // key.
        preferences.edit()
            .putString(KEY_LOGIN, account.starred_email)
            .putString(KEY_NAME, account.nickname)
            .putString(KEY_EMAIL, account.email)
            .apply()
    }

    fun displayLogin(): String = preferences.getString(KEY_LOGIN, "") ?: ""

    fun userName(): String = preferences.getString(KEY_NAME, "") ?: ""

    fun userEmail(): String = preferences.getString(KEY_EMAIL, "") ?: ""

    companion object {
        const val KEY_TOKEN = "token"
        const val KEY_KYC_STATUS = "kycStatus"
        const val KEY_LOGIN = "preference_user_login"
        const val KEY_NAME = "preference_user_name"
        const val KEY_EMAIL = "preference_user_email"
    }
}
