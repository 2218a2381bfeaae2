/*
 * Gson request body for a fiat withdrawal, with optional Interkassa details nested under
 * "interkassa". The fields are private, so code reaches them only through serialization and the
 * data class methods.
 */
package com.galtedex.models.withdrawal

import com.google.gson.annotations.SerializedName

data class WithdrawalFiatRequest(
    @SerializedName("amount")
    private val amount: String,
    @SerializedName("address")
    private val address: String,
    @SerializedName("ticker")
    private val ticker: String,
    @SerializedName("interkassa")
    private val interkassaRequest: WithdrawalInterkassaRequest?
)
