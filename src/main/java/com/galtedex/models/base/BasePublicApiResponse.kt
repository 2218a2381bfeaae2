/*
 * Gson-mapped generic envelope holding a typed result, a message string and a success flag.
 */
package com.galtedex.models.base

import com.google.gson.annotations.SerializedName

data class BasePublicApiResponse<T>(
    @SerializedName("result") val result: T,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean
)
