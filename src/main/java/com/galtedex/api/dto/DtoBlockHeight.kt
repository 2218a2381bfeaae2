/*
 * Holds a block height read by Gson from the "height" JSON field.
 */
package com.galtedex.api.dto

import com.google.gson.annotations.SerializedName

data class DtoBlockHeight(
    @SerializedName("height")
    val height: Int
)
