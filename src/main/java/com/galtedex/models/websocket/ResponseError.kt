/*
 * Gson model for the code and message of an error in a reply.
 */
package com.galtedex.models.websocket

import com.google.gson.annotations.SerializedName

data class ResponseError(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
