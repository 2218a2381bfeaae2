/*
 * Holds only a found flag for the not-found token case, with equality and hash taken from that
 * single field.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A struct which can be represented as a JavaScript object (GooglePayProvisioningTokenInfoNotFound).
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "unused", "RedundantSuppression", "RedundantUnitReturnType", "LocalVariableName", "ClassName")
data class GooglePayProvisioningTokenInfoNotFound(
  @field:DoNotStrip
  @field:Keep
  val found: Boolean
) {
  companion object {
    /**
     * Builds the struct from a bare flag and does nothing else.
     */
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(found: Boolean): GooglePayProvisioningTokenInfoNotFound {
      return GooglePayProvisioningTokenInfoNotFound(found)
    }
  }
}
