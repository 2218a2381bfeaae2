/*
 * Holds a single fee value as a Double.
 */
package com.galtedex.models.trade

data class FeeResponse(
    val fee: Double
)
