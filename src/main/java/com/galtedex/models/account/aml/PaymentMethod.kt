/*
 * Gson-mapped ticker and price pair, nested in Records as paymentMethod.
 */
package com.galtedex.models.account.aml

import com.google.gson.annotations.SerializedName

data class PaymentMethod(
        @SerializedName("ticker") val ticker: String,
        @SerializedName("price") val price: Double
)
