/*
 * Holds the parameters for an explicit sign-in request: an optional hosted domain and nonce, and a
 * required web client id.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

@S8.a_2
@Keep
data class ExplicitSignInParams(
  @S8.a_2
  @Keep
  val hostedDomain: String?,
  @S8.a_2
  @Keep
  val nonce: String?,
  @S8.a_2
  @Keep
  val webClientId: String
) {
  companion object {
    /**
     * Call this method from C++ to construct this data class.
     */
    @S8.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(
      hostedDomain: String?,
      nonce: String?,
      webClientId: String
    ): ExplicitSignInParams {
      // Arguments pass through unchanged, in declaration order.
      return ExplicitSignInParams(hostedDomain, nonce, webClientId)
    }
  }
}
