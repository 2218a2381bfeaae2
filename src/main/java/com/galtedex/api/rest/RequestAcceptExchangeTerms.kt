/*
 * Sends the exchange-terms decision as an "accept" flag, true by default, through RequestBase's
 * shared flow.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface

open class RequestAcceptExchangeTerms : RequestBase<Any>() {
    fun execute(accept: Boolean = true) {
        val options = HashMap<String, Any>()
        options["accept"] = accept

        execute(ApiServiceInterface.getInstance().acceptExchangeTerms(options))
    }
}
