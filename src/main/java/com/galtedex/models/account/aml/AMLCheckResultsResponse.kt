/*
 * Gson maps one batch of AML check records, together with the limit, offset and total counts.
 */
package com.galtedex.models.account.aml

import com.google.gson.annotations.SerializedName

data class AMLCheckResultsResponse(
        @SerializedName("limit") val limit: Int,
        @SerializedName("offset") val offset: Int,
        @SerializedName("total") val total: Int,
        @SerializedName("records") val records: List<Records>
)
