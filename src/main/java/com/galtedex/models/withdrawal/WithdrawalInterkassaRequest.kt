/*
 * Gson body naming the Interkassa method to use for a withdrawal.
 */
package com.galtedex.models.withdrawal

import com.google.gson.annotations.SerializedName

data class WithdrawalInterkassaRequest(
    @SerializedName("method")
    val method: String
)
