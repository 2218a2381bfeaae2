/*
 * Deletes an address from the whitelist by sending the presentation model's ticker and address
 * plus the totp value to the API, then returns the reply after it passes through handleResponse.
 */
package com.galtedex.api.rest

import app.presentation.wallet.whitelist.model.WhitelistAddressPresentation
import com.galtedex.api.ApiServiceInterface
import com.galtedex.api.rest.response.WhitelistAddressDeleteResponse

class RequestWhitelistDeleteAddress : BaseRequest<WhitelistAddressDeleteResponse>() {

    suspend fun execute(address: WhitelistAddressPresentation, totp: String): ResultObject<WhitelistAddressDeleteResponse?> =
        handleResponse(ApiServiceInterface.getInstance().deleteAddressFromWhitelist(address.ticker, address.address, totp))

}
