/*
 * Contract the account tab calls. The implementation answers through AccountView, and detachView
 * ends that link.
 */
package com.galtedex.ui.account.tab

import android.content.Context

/** The account tab's presenter. */
interface AccountPresenter {
    /** Loads the account and its verification state (or shows the signed-out tab). */
    fun loadAccount(force: Boolean)
    /**
     * While false, loading shows the signed-in layout but sends no requests.
     */
    fun setNetworkAvailable(available: Boolean)
    /** After the connection came back: the exchange's socket is connected again. */
    fun reload(context: Context)
    /**
     * The view is passed in so it can switch to the signed-out state at once.
     */
    fun logout(context: Context, view: AccountView)
    /** Opens the feedback chat of the user's language. */
    fun getTokenForTelegram(context: Context)
    fun detachView()
}
