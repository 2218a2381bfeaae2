/*
 * Holds one of two token-info results in a single sealed type, where First wraps the not-found
 * struct and Second the found one. The static create overloads pick the variant from the
 * argument's declared type. Each variant takes its equality, hash and text form only from its
 * wrapped value.
 */
package com.jalderix.nitro.galtedex

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Suppress("KotlinJniMissingFunction", "unused", "RedundantSuppression", "RedundantUnitReturnType", "LocalVariableName", "ClassName")
sealed class GooglePayProvisioningTokenInfo {
  @DoNotStrip
  class First(@field:DoNotStrip val value: GooglePayProvisioningTokenInfoNotFound): GooglePayProvisioningTokenInfo() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // A First never equals a Second, even when both wrapped structs carry the same found flag.
      if (other !is First) return false
      if (this.value != other.value) return false
      return true
    }
    override fun hashCode(): Int {
      return this.value.hashCode()
    }
    override fun toString(): String {
      return "First(value=${this.value})"
    }
  }

  @DoNotStrip
  class Second(@field:DoNotStrip val value: GooglePayProvisioningTokenInfoFound): GooglePayProvisioningTokenInfo() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Second) return false
      if (this.value != other.value) return false
      return true
    }
    override fun hashCode(): Int {
      return this.value.hashCode()
    }
    override fun toString(): String {
      return "Second(value=${this.value})"
    }
  }

  companion object {
    @JvmStatic
    @DoNotStrip
    fun create(value: GooglePayProvisioningTokenInfoNotFound): GooglePayProvisioningTokenInfo = First(value)

    @JvmStatic
    @DoNotStrip
    fun create(value: GooglePayProvisioningTokenInfoFound): GooglePayProvisioningTokenInfo = Second(value)
  }
}
