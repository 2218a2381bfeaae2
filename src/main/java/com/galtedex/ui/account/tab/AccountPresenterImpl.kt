/*
 * Loads the signed-in account and its verification status through two REST requests, saves the
 * account in the user store and pushes both to the attached AccountView. A network flag set by the
 * tab decides whether those requests go out, and reload restarts the exchange socket when it is
 * not connected. The view is held until detachView, which also takes it off the static
 * connectivity listener list that the constructor joined.
 */
package com.galtedex.ui.account.tab

import android.content.Context
import com.galtedex.App
import com.galtedex.api.dto.DtoGeneralAccount
import com.galtedex.api.rest.RequestGeneralAccount
import com.galtedex.api.rest.RequestKycStatus
import com.galtedex.api.rest.RequestLogout
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.SocketController
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.kyc.KycStatusResponse
import com.galtedex.util.receiver.ConnectivityReceiver

/**
 * The account tab's presenter against the exchange: the account (its e-mail, logout time) and the
 * verification state for a signed-in user, the signed-out tab otherwise; signing out ends the
 * session on the server and here. A tab that listens to the network is told of its changes.
 */
class AccountPresenterImpl(view: AccountView) : AccountPresenter {

    /**
     * Nullable so that answers arriving after detachView reach no screen.
     */
    private var view: AccountView? = view
    /**
     * Starts true, so the first load sends its requests until the tab reports otherwise.
     */
    private var networkAvailable = true

    /**
     * Only a view that also implements the listener is registered; detachView takes it off again.
     */
    init {
        (view as? ConnectivityReceiver.ConnectivityReceiverListener)?.let { ConnectivityReceiver.listeners.add(it) }
    }

    private val accountRequest = object : RequestGeneralAccount() {
        // Refreshing ends on any answer, failed or not. Only a successful answer with a body is
        // saved to the store and shown. It returns false only when no response came.
        override fun handleResult(response: BaseResponse<DtoGeneralAccount>?): Boolean {
            view?.hideRefreshing()
            val account = response?.response
            if (response != null && response.isSuccess && account != null) {
                val model = account.toGeneralAccount()
                App.userStore().saveAccount(model)
                view?.showAccountInfo(model)
            }
            return response != null
        }
    }

    private val kycRequest = object : RequestKycStatus() {
        // This answer leaves the refresh indicator alone; only the account request ends it.
        override fun handleResult(response: BaseResponse<KycStatusResponse>?): Boolean {
            val status = response?.response
            if (response != null && response.isSuccess && status != null) {
                view?.showKycStatus(status)
            }
            return response != null
        }
    }

    /** The session ends once the server has answered: the request goes out with the token it ends. */
    private val logoutRequest = object : RequestLogout() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // The session is cleared on any answer, failed or not, before the base handling runs.
            App.getSession().clear()
            return super.handleResult(response)
        }
    }

    override fun loadAccount(force: Boolean) {
        // Without an attached view nothing runs.
        val view = view ?: return
        // When signed out, a null account tells the view to show the signed-out content.
        if (!App.userStore().isLoggedIn()) {
            view.showAccountInfo(null)
            view.hideRefreshing()
            return
        }
        view.showLoggedInState()
        // Offline, the signed-in layout stays with whatever it shows, and no request is sent.
        if (!networkAvailable) {
            view.hideRefreshing()
            return
        }
        // Both requests are started here; each answer goes to its own handler above.
        accountRequest.execute()
        kycRequest.execute(true)
    }

    override fun setNetworkAvailable(available: Boolean) {
        networkAvailable = available
    }

    override fun reload(context: Context) {
        // Coming back online lets the next loadAccount send requests; this method does not load by
        // itself.
        networkAvailable = true
        // A connected socket is left as is; any other state restarts it.
        if (SocketController.getState() != ESocketState.Connected) {
            SocketController.restart()
        }
    }

    override fun logout(context: Context, view: AccountView) {
        // The view switches to signed out at once, while the session is cleared only when the
        // server answers logoutRequest.
        logoutRequest.execute()
        view.showLoggedOutState()
    }

    override fun getTokenForTelegram(context: Context) {
        // The view receives the current language code and opens the chat for it.
        view?.openTelegramChat(App.stores().language().languageCode())
    }

    override fun detachView() {
        (view as? ConnectivityReceiver.ConnectivityReceiverListener)?.let { ConnectivityReceiver.listeners.remove(it) }
        view = null
    }
}
