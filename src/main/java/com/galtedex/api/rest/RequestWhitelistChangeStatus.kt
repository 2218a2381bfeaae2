/*
 * Asks the API to change the whitelist status, sending the totp value in a single-entry map, and
 * returns the reply after it passes through handleResponse.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.api.rest.response.WhitelistChangeStatusResponse

open class RequestWhitelistChangeStatus
    : BaseRequest<WhitelistChangeStatusResponse>() {


    suspend fun execute(totp: String): ResultObject<WhitelistChangeStatusResponse?>  = handleResponse(
        ApiServiceInterface.getInstance().whitelistChangeStatus(
            HashMap<String, String>().apply {
                this["totp"] = totp
            }
        )
    )

}
