/*
 * Generic envelope for a typed response plus a status and loosely typed errors, notification and
 * warning fields, with accessors that narrow those fields.
 */
package com.galtedex.models.base

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("response") val response: T,
    @SerializedName("status") val status: Int,
    @SerializedName("errors") val errors: Any,
    @SerializedName("notification") val notification: Any,
    @SerializedName("warning") val warning: Any,
    @SerializedName("_token") val token: String?
) {

    /**
     * True for any status from 200 to 299, so 204 gives true and 302 false; the result is computed
     * once and then cached.
     */
    val isSuccess: Boolean
        get() {
            if (successCache == null) {
                successCache = status in 200..299
            }
            return successCache!!
        }
    private var successCache: Boolean? = null

    val errorMap: Map<String, List<String>>? get() {
        return errors as? Map<String, List<String>>
    }

    val firstError: String? get() {
        // Returns the first message across all keys in map order, or null if there is no map or
        // every list is empty.
        return errorMap?.values?.flatten()?.firstOrNull()
    }


    fun getNotificationText(): String? {
        return notification as? String
    }

    fun getWarningText(): String? {
        return warning as? String
    }

}
