/*
 * Gson-mapped message that pairs a limit-or-market result with a nullable ResponseError and a
 * numeric id.
 */
package com.galtedex.models.history

import com.google.gson.annotations.SerializedName
import com.galtedex.models.websocket.ResponseError

data class DtoLimitOrMarket(
    @SerializedName("result")
    val result: LimitOrMarketResponse,
    @SerializedName("error")
    val error: ResponseError?,
    @SerializedName("id")
    val id: Int
)
