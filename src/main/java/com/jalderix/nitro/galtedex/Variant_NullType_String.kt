/*
 * Models a two-case union as a sealed class, so a when over First and Second is exhaustive without
 * an else.
 */
package com.jalderix.nitro.galtedex

import com.jalderix.nitro.core.NullType
import com.facebook.proguard.annotations.DoNotStrip

/**
 * A value that is either a [NullType] or a [String].
 */
@DoNotStrip
sealed class Variant_NullType_String {
  @DoNotStrip
  data class First(@DoNotStrip val value: NullType): Variant_NullType_String()
  @DoNotStrip
  data class Second(@DoNotStrip val value: String): Variant_NullType_String()

  /**
   * The overloaded create picks the case by the argument's static type: NullType gives First, and
   * String gives Second.
   */
  companion object {
    @JvmStatic
    @DoNotStrip
    fun create(value: NullType): Variant_NullType_String = First(value)
    @JvmStatic
    @DoNotStrip
    fun create(value: String): Variant_NullType_String = Second(value)
  }
}
