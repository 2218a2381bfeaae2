/*
 * Gson model for a reply: a result of any type, an optional error, and the id of the request.
 */
package com.galtedex.models.websocket

import com.google.gson.annotations.SerializedName

data class MessageResponse(
    @SerializedName("result")
    val result: Any,
    @SerializedName("error")
    val error: ResponseError?,
    @SerializedName(KeyId)
    val id: Int,
) {
    companion object {
        /**
         * The JSON key name is held in a constant so the annotation and other code can share it.
         */
        const val KeyId = "id"
    }
}
