/*
 * Carries a deposit destination from JSON; any field missing from the payload stays null.
 */
package com.galtedex.api.dto

import com.google.gson.annotations.SerializedName

data class DtoDepositAddress(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("account")
    val account: String? = null,
    @SerializedName("memo")
    val memo: String? = null
)
