/*
 * Maps a JSON reply that carries a payload under "response" alongside a status, errors, notices, a
 * token and a message. The loosely typed fields are read through safe casts, so a reply of another
 * shape yields null. isSuccess works out once whether the status lies in 200..299 and then caches
 * the answer.
 */
package com.galtedex.ui.widget.api

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("response") val response: T,
    @SerializedName("status") val status: Int,
    @SerializedName("errors") val errors: Any,
    @SerializedName("notification") val notification: Any,
    @SerializedName("warning") val warning: Any,
    @SerializedName("_token") val token: String?,
    @SerializedName("message") val message: Any?
) {
    private var isSuccess: Boolean? = null

    @Suppress("UNCHECKED_CAST")
    fun getErrors(): Map<String, List<String>>? = errors as? Map<String, List<String>>

    val firstError: String?
        get() = try {
            // The unchecked cast lets inner values that are not string lists through, and the
            // error only surfaces here, where it is caught. For {"email": ["taken"]} this returns
            // "taken".
            getErrors()?.values?.firstOrNull()?.firstOrNull()
        } catch (e: ClassCastException) {
            null
        }

    fun getNotification(): String? = notification as? String

    fun getWarning(): String? = warning as? String

    fun isSuccess(): Boolean {
        isSuccess ?: run {
            isSuccess = SUCCESS_STATUS_CODE_INTERVAL.first <= status
                    && status <= SUCCESS_STATUS_CODE_INTERVAL.last
        }
        return isSuccess!!
    }

    companion object {
        val SUCCESS_STATUS_CODE_INTERVAL = IntRange(200, 299)
    }
}
