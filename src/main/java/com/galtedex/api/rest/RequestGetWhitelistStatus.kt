/*
 * Fetches the whitelist state with a suspend call and returns the outcome as a ResultObject
 * through the inherited handleResponse.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.api.rest.response.WhitelistGetStatusResponse

class RequestGetWhitelistStatus :
        BaseRequest<WhitelistGetStatusResponse>() {

    suspend fun execute(): ResultObject<WhitelistGetStatusResponse> {
        val service = ApiServiceInterface.getInstance()
        return handleResponse(service.getWhitelistState())
    }
}
