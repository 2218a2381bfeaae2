/*
 * Records whether the passport was submitted and approved, with an optional reason.
 */
package com.galtedex.models.kyc

data class Passport(
    val submitted: Boolean,
    val approved: Boolean,
    val reason: String?
)
