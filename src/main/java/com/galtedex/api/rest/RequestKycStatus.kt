/*
 * Loads the KYC status through RequestBase.
 */
package com.galtedex.api.rest

import com.galtedex.App
import com.galtedex.api.ApiServiceInterface
import com.galtedex.models.kyc.KycStatusResponse

open class RequestKycStatus : RequestBase<KycStatusResponse>() {
    fun execute(force: Boolean = false) {
        // The condition reduces to "empty or forced": an empty stored status or force set to true
        // triggers a fetch, and otherwise nothing is sent.
        if (App.session.kycStatus.isEmpty() && !force || force) {
            execute(ApiServiceInterface.getInstance().getKycStatus())
        }
    }
}
