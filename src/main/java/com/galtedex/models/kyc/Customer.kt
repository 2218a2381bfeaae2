/*
 * Carries a single flag telling whether the customer is approved.
 */
package com.galtedex.models.kyc

data class Customer(
    val approved: Boolean
)
