/*
 * Gson model for a notification that names a dotted method and carries untyped params. The two
 * getters split the method once and cache the halves, so later calls skip parsing.
 */
package com.galtedex.models.websocket

import com.google.gson.annotations.SerializedName

data class MessageNotify(
    @SerializedName("method")
    val method: String,
    @SerializedName("params")
    val params: List<Any>
) {

    private var parsedPrefix: String? = null
    private var parsedRoute: String? = null

    fun getMethodPrefix(): String? {
        if (parsedPrefix == null) { parseMethod() }
        return parsedPrefix
    }

    fun getMethodRoute(): String? {
        if (parsedRoute == null) { parseMethod() }
        return parsedRoute
    }

    // Splits "prefix.route"; falls back to empty parts when the method has no dot
    private fun parseMethod() {
        // For "a.b.c" the prefix is "a" and the route "b", and "c" is dropped. For "a" with no
        // dot, parts[1] throws and both end up "". An empty result is not null, so it is never
        // parsed again.
        try {
            val parts = method.split(".")
            parsedPrefix = parts[0]
            parsedRoute = parts[1]
        } catch (ex: Exception) {
            parsedPrefix = ""
            parsedRoute = ""
        }
    }
}
