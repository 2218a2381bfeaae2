/*
 * Gson-mapped response envelope carrying a token, an integer status and untyped errors,
 * notification, response and warning values.
 */
package com.galtedex.models.order

import com.google.gson.annotations.SerializedName

class MyOrderResponseModel(
    @SerializedName("_token")
    val token: String,
    @SerializedName("errors")
    val errors: Any?,
    @SerializedName("notification")
    val notification: Any,
    @SerializedName("response")
    val response: Any?,
    @SerializedName("status")
    val status: Int,
    @SerializedName("warning")
    val warning: Any
) {
    /**
     * Holds message and geetest_challenge string lists; the outer errors property is typed Any?,
     * not Errors.
     */
    data class Errors(
        @SerializedName("message")
        val message: List<String>,
        @SerializedName("geetest_challenge")
        val geetest: List<String>
    )
}
