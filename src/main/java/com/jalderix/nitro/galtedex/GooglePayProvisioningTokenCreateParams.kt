/*
 * Groups the inputs for creating a provisioning token: display name, last digits, opaque card data
 * and a user address object.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

@S8.a_2
@Keep
data class GooglePayProvisioningTokenCreateParams(
  @S8.a_2
  @Keep
  val displayName: String,
  @S8.a_2
  @Keep
  val lastDigits: String,
  @S8.a_2
  @Keep
  val opaquePaymentCard: String,
  @S8.a_2
  @Keep
  val userAddress: GooglePayProvisioningUserAddress
) {
  companion object {
    /**
     * Call this method from C++ to construct this data class.
     */
    @S8.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(
      displayName: String,
      lastDigits: String,
      opaquePaymentCard: String,
      userAddress: GooglePayProvisioningUserAddress
    ): GooglePayProvisioningTokenCreateParams {
      // The four values arrive in declaration order, and the nested address object must already be
      // built.
      return GooglePayProvisioningTokenCreateParams(displayName, lastDigits, opaquePaymentCard, userAddress)
    }
  }
}
