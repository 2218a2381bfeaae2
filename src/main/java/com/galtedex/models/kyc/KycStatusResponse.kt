/*
 * Groups customer, passport and document statuses; all three properties are non-null.
 */
package com.galtedex.models.kyc

data class KycStatusResponse(
  val customer: Customer,
  val passport: Passport,
  val documents: Documents
)
