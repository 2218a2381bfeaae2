/*
 * Immutable sign-in result passed across the native bridge, holding the credential origin, the ID
 * token, an optional server auth code and the user details.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class OneTapUser(
  @DoNotStrip @Keep val credentialOrigin: String,
  @DoNotStrip @Keep val idToken: String,
  // Nullable
  @DoNotStrip @Keep val serverAuthCode: Variant_NullType_String?,
  @DoNotStrip @Keep val user: User
) {
  @Suppress("KotlinJniMissingFunction")
  companion object {
    /**
     * A static factory that is kept from stripping and builds the object from its four fields in
     * constructor order.
     */
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(
      credentialOrigin: String,
      idToken: String,
      serverAuthCode: Variant_NullType_String?,
      user: User
    ): OneTapUser {
      return OneTapUser(credentialOrigin, idToken, serverAuthCode, user)
    }
  }
}
