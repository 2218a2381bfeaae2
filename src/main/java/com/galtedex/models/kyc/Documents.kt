/*
 * Records whether documents were submitted and approved, with an optional reason.
 */
package com.galtedex.models.kyc

data class Documents(
    val submitted: Boolean,
    val approved: Boolean,
    val reason: String?
)
