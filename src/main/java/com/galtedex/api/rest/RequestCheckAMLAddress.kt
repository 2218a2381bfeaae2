/*
 * Asks the server to check an address for a given ticker, using RequestBase handling.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface

open class RequestCheckAMLAddress : RequestBase<Any>() {
    fun execute(address: String, ticker: String) {
        execute(ApiServiceInterface.getInstance().checkAMLAddress(address, ticker))
    }
}
