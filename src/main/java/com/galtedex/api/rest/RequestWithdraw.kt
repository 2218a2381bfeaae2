/*
 * Builds a withdrawal parameter map and sends it through one of two API calls; handleNotification
 * always returns true.
 */
package com.galtedex.api.rest

import com.galtedex.api.ApiServiceInterface

open class RequestWithdraw : RequestBase<Any>() {

    fun execute(address: String, amount: String, ticker: String,
        memo: String? = null, network: String? = null, domain: String?, withdraw: Boolean = true) {

        execute(HashMap<String, Any>().apply {
            put("address", address)
            put("amount", amount)
            put("ticker", ticker)
            // A null memo, network or domain gets no map entry, so the API never receives that
            // key.
            memo?.run { put("memo", this) }
            network?.run { put("network", this) }
            domain?.run { put("domain", this) }
        }.run {
            val api = ApiServiceInterface.getInstance()
            // When withdraw is true, the default, the map goes to withdraw; when false, the same
            // map goes to withdrawalRequest.
            if(withdraw) api.withdraw(this) else api.withdrawalRequest(this)
        })
    }

    override fun handleNotification(notification: String) = true
}
