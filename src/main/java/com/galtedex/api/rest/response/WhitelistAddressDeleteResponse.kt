/*
 * Gson model of the reply to a whitelist delete, holding a single result flag.
 */
package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

data class WhitelistAddressDeleteResponse(
        @SerializedName("result") val result: Boolean
)
