/*
 * Gson model for a message body that only carries a numeric id.
 */
package com.galtedex.models.websocket

import com.google.gson.annotations.SerializedName

data class DefaultDataCheck(
    @SerializedName("id")
    val id: Int
)
