/*
 * Wraps a single string as a bridge struct, with fromCpp as a static factory kept from stripping.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class StringHolder(
  @DoNotStrip @Keep val value: String
) {
  @Suppress("KotlinJniMissingFunction")
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(value: String): StringHolder {
      return StringHolder(value)
    }
  }
}
