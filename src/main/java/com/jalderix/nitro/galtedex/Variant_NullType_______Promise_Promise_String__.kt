/*
 * Carries one of two cases, each as a data class, so a when over the sealed type must handle both.
 * DoNotStrip keeps the classes and their fields from being removed by the shrinker.
 */
package com.jalderix.nitro.galtedex

import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.NullType

/**
 * A value that is either a [NullType] or a function giving a promise of a promise of a String
 * (the support chat's authentication handler).
 */
@DoNotStrip
sealed class Variant_NullType_______Promise_Promise_String__ {
  @DoNotStrip
  data class First(@DoNotStrip val value: NullType): Variant_NullType_______Promise_Promise_String__()
  @DoNotStrip
  data class Second(@DoNotStrip val value: Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____): Variant_NullType_______Promise_Promise_String__()
}
