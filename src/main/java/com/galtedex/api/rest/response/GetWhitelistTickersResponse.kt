/*
 * Gson model mapping the JSON tickerList array to the tickers property.
 */
package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

data class GetWhitelistTickersResponse(
        @SerializedName("tickerList") val tickers: List<String>
)
