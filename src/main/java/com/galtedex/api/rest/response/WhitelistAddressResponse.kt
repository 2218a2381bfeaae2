/*
 * Gson model of one whitelist address entry, which can be converted into a
 * WhitelistAddressPresentation.
 */
package com.galtedex.api.rest.response

import app.presentation.wallet.whitelist.model.WhitelistAddressPresentation
import com.google.gson.annotations.SerializedName

data class WhitelistAddressResponse(
        @SerializedName("address") val address: String,
        @SerializedName("description") val description: String?,
        @SerializedName("icon") val icon: String?,
        @SerializedName("id") val id: Long,
        @SerializedName("ticker") val ticker: String
) {
        /**
         * The label does not come from the JSON, so the caller supplies it; the other five fields
         * are passed across in declaration order.
         */
        fun mapToPresentationModel(label: String) =
                WhitelistAddressPresentation(address, description, icon, id, ticker, label)
}
