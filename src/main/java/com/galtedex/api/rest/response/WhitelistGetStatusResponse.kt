package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the whitelist status reply, mapping is_available to isEnabled and listing the
 * whitelisted addresses.
 */
data class WhitelistGetStatusResponse(
        @SerializedName("is_available") val isEnabled: Boolean,
        @SerializedName("addresses") val addresses: List<WhitelistAddressResponse>
)
