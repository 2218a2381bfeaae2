/*
 * Sends a new whitelist address with its "topt" value, ticker and optional description. execute
 * passes the reply to the inherited handleResponse. executeForAddressError unpacks the reply
 * itself, so that an error on the address field comes back as the whole error map instead of one
 * message.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface
import com.galtedex.api.rest.response.AddNewWhitelistAddressResponse
import com.galtedex.models.base.BaseResponse

class RequestAddNewWhitelistAddress :
    BaseRequest<AddNewWhitelistAddressResponse>() {

    private fun buildRequestBody(
        topt: String,
        ticker: String,
        address: String,
        description: String?
    ): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("topt", topt)
            put("ticker", ticker)
            put("address", address)
            // A null or blank description, such as "  ", is left out of the body rather than sent
            // empty.
            if (!description.isNullOrBlank()){
                put("description", description)
            }
        }
    }
    suspend fun execute(
        topt: String,
        ticker: String,
        address: String,
        description: String?
    ): ResultObject<AddNewWhitelistAddressResponse> {
        val service = ApiServiceInterface.getInstance()
        val requestBody = buildRequestBody(topt, ticker, address, description)
        return handleResponse(service.addNewWhitelistAddress(requestBody))
    }

    // Returns the field errors when the server rejected the address itself
    @Suppress("UNCHECKED_CAST")
    suspend fun executeForAddressError(
        topt: String,
        ticker: String,
        address: String,
        description: String?
    ): ResultObject<AddNewWhitelistAddressResponse> {
        val service = ApiServiceInterface.getInstance()
        val requestBody = buildRequestBody(topt, ticker, address, description)
        val result = service.addNewWhitelistAddress(requestBody)
        // A non-2xx HTTP reply yields the raw error body text, or the HTTP status message when
        // there is no error body.
        if (!result.isSuccessful) {
            return ResultObject.Error(result.errorBody()?.string() ?: result.message())
        }

        if (result.errorBody() != null) {
            return ResultObject.Error(result.errorBody().toString())
        } else {
            // A body that is not a BaseResponse, including a null body, ends as "Wrong response
            // body".
            if (result.body() is BaseResponse<*>) {
                val baseResponse = result.body() as BaseResponse<AddNewWhitelistAddressResponse>?
                if (baseResponse == null) {
                    return ResultObject.Error("Wrong response body")
                } else if (baseResponse.errors == null) {
                    // A null errors field counts as success and carries the response payload.
                    return ResultObject.Success(baseResponse.response)
                } else if (!baseResponse.errorMap.isNullOrEmpty()) {
                    // Only an error keyed "address" switches to the map form, with a null message
                    // and the full map so each field error can be shown. Errors under other keys
                    // collapse to the first error text.
                    val addressError = baseResponse.errorMap?.get("address")
                    if (addressError != null) {
                        return ResultObject.Error(null, baseResponse.errorMap)
                    } else {
                        val errorToShow = baseResponse.firstError
                        return ResultObject.Error(errorToShow)
                    }
                } else {
                    val error = baseResponse.firstError
                    return ResultObject.Error(error)

                }
            } else {
                return ResultObject.Error("Wrong response body")
            }
        }
    }
}
