/*
 * Carries a required String id and five optional fields, each a nullable Variant_NullType_String.
 * An optional field can be Kotlin null, a First holding a NullType, or a Second holding text, so
 * readers must handle all three cases.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * User data, shared with native code.
 */
@DoNotStrip
@Keep
data class User(
  @DoNotStrip
  @Keep
  val email: Variant_NullType_String?,
  @DoNotStrip
  @Keep
  val familyName: Variant_NullType_String?,
  @DoNotStrip
  @Keep
  val givenName: Variant_NullType_String?,
  @DoNotStrip
  @Keep
  val id: String,
  @DoNotStrip
  @Keep
  val name: Variant_NullType_String?,
  @DoNotStrip
  @Keep
  val photo: Variant_NullType_String?
) {
  companion object {
    /**
     * Called from native code to create a new instance.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(email: Variant_NullType_String?, familyName: Variant_NullType_String?, givenName: Variant_NullType_String?, id: String, name: Variant_NullType_String?, photo: Variant_NullType_String?): User {
      // Five parameters share one type, so reordering them here would compile yet misplace values.
      return User(email, familyName, givenName, id, name, photo)
    }
  }
}
