/*
 * Carries a found token's flag, id and numeric status as an immutable value, with equality, hash
 * and copy over all three fields.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A struct which can be represented as a JavaScript object (GooglePayProvisioningTokenInfoFound).
 */
@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction", "unused", "RedundantSuppression", "RedundantUnitReturnType", "LocalVariableName", "ClassName")
data class GooglePayProvisioningTokenInfoFound(
  @field:DoNotStrip
  @field:Keep
  val found: Boolean,
  @field:DoNotStrip
  @field:Keep
  val id: String,
  @field:DoNotStrip
  @field:Keep
  val status: Double
) {
  companion object {
    /**
     * Passes its arguments to the constructor in declaration order, so the field list and this
     * parameter list must be reordered together.
     */
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(found: Boolean, id: String, status: Double): GooglePayProvisioningTokenInfoFound {
      return GooglePayProvisioningTokenInfoFound(found, id, status)
    }
  }
}
