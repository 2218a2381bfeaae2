/*
 * Holds only a method name; without @SerializedName, Gson reads the key "method".
 */
package com.galtedex.models.websocket

data class SocketMethodResponse(
    val method: String
)
