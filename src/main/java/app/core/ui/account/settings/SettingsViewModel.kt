/*
 * Runs three requests for the settings screen and turns their answers into LiveData: the security
 * account (two-factor state and sign-in), the offered logout times, and setting a new time.
 * InitRequest starts the first two. sendLogoutTime starts the third, which stores the time in
 * shared preferences and publishes it only after the server accepts it.
 */
package app.core.ui.account.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.App
import com.galtedex.api.dto.DtoSecurityAccount
import com.galtedex.api.rest.RequestLogoutTimes
import com.galtedex.api.rest.RequestSecurityAccount
import com.galtedex.api.rest.RequestSetLogoutTime
import com.galtedex.models.account.SecurityAccountModel
import com.galtedex.models.base.BaseResponse

/**
 * The settings screen's state against the exchange: the two-factor state ([settingsResult]), the
 * logout times the server offers, the one chosen ([logoutTime], stored under
 * "preference_logout_time"), and whether the user is signed in.
 */
class SettingsViewModel : ViewModel() {

    @JvmField
    val settingsResult = MutableLiveData<SecurityAccountModel>()

    @JvmField
    val loggedIn: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData(App.getUserSession().isLoggedIn()) }

    private val loading = MutableLiveData(false)
    private val logoutTime = MutableLiveData<String>()
    private val logoutTimeSelection = MutableLiveData<String>()

    /** The logout times the server offers, once loaded. */
    val logoutTimes = MutableLiveData<List<String>>(emptyList())

    fun getLoading() = loading
    fun getLogoutTime() = logoutTime
    fun getLogoutTimeSelection() = logoutTimeSelection

    @JvmField
    val refreshRequest = object : RequestSecurityAccount() {
        override fun handleResult(response: BaseResponse<DtoSecurityAccount>?): Boolean {
            loading.value = false
            // Sign-in state is refreshed on every answer, even a failed or null one.
            loggedIn.value.value = App.getUserSession().isLoggedIn()
            val dto = response?.response
            if (response != null && response.isSuccess && dto != null) {
                // A missing secret or QR link becomes an empty string. A failed answer leaves the
                // previous model in place.
                settingsResult.value = SecurityAccountModel(dto.twoFactorEnabled, dto.twoFactorSecret ?: "", dto.twoFactorQrUrl ?: "")
            }
            return response != null
        }
    }

    private val timesRequest = object : RequestLogoutTimes() {
        override fun handleResult(response: BaseResponse<List<String>>?): Boolean {
            // A null answer or body keeps the list already loaded.
            response?.response?.let { logoutTimes.value = it }
            return true
        }
    }

    /** The first load: the two-factor state and the logout times. */
    inner class InitRequest {
        fun execute() {
            refreshRequest.execute()
            timesRequest.execute()
        }
    }

    @JvmField
    val initRequest = InitRequest()

    private val setTimeRequest = object : RequestSetLogoutTime() {
        // The answer does not carry the time, so it is kept here. When the answer arrives, this
        // holds the latest value passed to sendLogoutTime.
        var pending: String? = null
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            val time = pending
            if (response != null && response.isSuccess && time != null) {
                // Stored under KEY_LOGOUT_TIME. A refused or null answer changes nothing.
                App.appComponent().preferences().sharedPreferences.edit().putString(KEY_LOGOUT_TIME, time).apply()
                logoutTime.value = time
            }
            return false
        }
    }

    /** Sends the logout time picked; it is shown and stored once the server takes it. */
    fun sendLogoutTime(time: String) {
        setTimeRequest.pending = time
        setTimeRequest.execute(time)
    }

    companion object {
        const val KEY_LOGOUT_TIME = "preference_logout_time"
    }
}
