/*
 * Gson model with exists and required flags, used as the memo settings of NetworkCurrency.
 */
package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

data class NetworkCurrencyMemo(
        @SerializedName("exists") val exists: Boolean,
        @SerializedName("required") val required: Boolean
)
