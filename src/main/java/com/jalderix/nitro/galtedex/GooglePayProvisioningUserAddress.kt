/*
 * Holds a user's postal address and contact details as eight immutable strings, with data-class
 * equality, hash and copy over all of them. The static fromCpp builder takes the same eight
 * strings and passes them on by position.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A struct which can be represented as a JavaScript object (GooglePayProvisioningUserAddress).
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "unused", "RedundantSuppression", "RedundantUnitReturnType", "LocalVariableName", "ClassName")
data class GooglePayProvisioningUserAddress(
  @field:DoNotStrip
  @field:Keep
  val address1: String,
  @field:DoNotStrip
  @field:Keep
  val address2: String,
  @field:DoNotStrip
  @field:Keep
  val administrativeArea: String,
  @field:DoNotStrip
  @field:Keep
  val countryCode: String,
  @field:DoNotStrip
  @field:Keep
  val locality: String,
  @field:DoNotStrip
  @field:Keep
  val name: String,
  @field:DoNotStrip
  @field:Keep
  val phoneNumber: String,
  @field:DoNotStrip
  @field:Keep
  val postalCode: String
) {
  companion object {
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      address1: String,
      address2: String,
      administrativeArea: String,
      countryCode: String,
      locality: String,
      name: String,
      phoneNumber: String,
      postalCode: String
    ): GooglePayProvisioningUserAddress {
      // All arguments are Strings passed by position, so a swap between this call, the parameter
      // list and the constructor would still compile but put each value into the wrong field.
      return GooglePayProvisioningUserAddress(
        address1,
        address2,
        administrativeArea,
        countryCode,
        locality,
        name,
        phoneNumber,
        postalCode
      )
    }
  }
}
