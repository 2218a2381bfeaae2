/*
 * Wraps withdraw limit details, which Gson reads from the JSON key daily_limit.
 */
package com.galtedex.models.kyc

import com.google.gson.annotations.SerializedName

data class WithdrawLimitResponse(

    @SerializedName("daily_limit")
    val limitInfo: LimitInfo
)
