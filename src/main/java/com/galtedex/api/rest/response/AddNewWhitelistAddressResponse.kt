/*
 * Gson model of the reply to adding a whitelist address, holding only an icon string.
 */
package com.galtedex.api.rest.response

import com.google.gson.annotations.SerializedName

data class AddNewWhitelistAddressResponse(
        @SerializedName("icon") val icon: String
)
