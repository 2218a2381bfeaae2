/*
 * Loads the whitelist tickers with a suspend call and wraps the reply in a ResultObject through
 * handleResponse.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.api.rest.response.GetWhitelistTickersResponse

class RequestGetWhitelistTickers :
        BaseRequest<GetWhitelistTickersResponse>() {
    suspend fun execute(): ResultObject<GetWhitelistTickersResponse> {
        val service = ApiServiceInterface.getInstance()
        return handleResponse(service.getWhitelistTickers())
    }
}
