/*
 * Submits a fiat withdrawal by wrapping amount, address and merchant in a WithdrawalFiatRequest
 * and handing the API call to the base execute.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.models.withdrawal.WithdrawalFiatRequest
import com.galtedex.models.withdrawal.WithdrawalInterkassaRequest

open class RequestWithdrawFiat : RequestBase<Any>() {

    fun execute(amount: String, address: String, merchant: String, interkassa: String? = null) {
        execute(ApiServiceInterface.getInstance().withdrawFiat(
            WithdrawalFiatRequest(amount, address, merchant,
                if(interkassa == null) null else WithdrawalInterkassaRequest(interkassa))))
    }
}
