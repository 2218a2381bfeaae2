/*
 * Gson model of a network currency entry: an enabled flag plus nested memo settings.
 */
package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

data class NetworkCurrency(
        @SerializedName("enabled") val enabled: Boolean,
        @SerializedName("memo") val memo: NetworkCurrencyMemo
)
