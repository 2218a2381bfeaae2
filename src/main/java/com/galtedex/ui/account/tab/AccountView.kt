/*
 * Callbacks the presenter drives on the attached tab, mostly from its request handlers.
 */
package com.galtedex.ui.account.tab

import com.galtedex.models.account.GeneralAccountModel
import com.galtedex.models.kyc.KycStatusResponse

/** The account tab as its presenter sees it. */
interface AccountView {
    fun showKycStatus(kycStatusInfo: KycStatusResponse)
    /**
     * A null model means signed out, as loadAccount sends it.
     */
    fun showAccountInfo(info: GeneralAccountModel?)
    fun showLoggedOutState()
    fun showLoggedInState()
    fun hideRefreshing()
    /**
     * Receives the user's language code.
     */
    fun openTelegramChat(item: String)
}
