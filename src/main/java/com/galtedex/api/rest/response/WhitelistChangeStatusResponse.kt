package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a whitelist status change reply: a result flag plus the is_enabled value.
 */
data class WhitelistChangeStatusResponse(
        @SerializedName("result") val result: Boolean,
        @SerializedName("is_enabled") val isWhitelistEnabled: Boolean
)
