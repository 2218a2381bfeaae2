/*
 * Holds the fifteen colors of the support chat as Double fields in an immutable data class, so
 * equality, hashing and copy follow Kotlin's data class rules. Kotlin code builds instances with
 * the constructor, while native code goes through the companion's fromCpp, which passes its
 * arguments through unchanged. The keep annotations on the class, its fields and that factory stop
 * shrinking from removing or renaming them.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Colors of the support chat, shared with native code.
 */
@DoNotStrip
@Keep
data class SupportChatColors(
  @DoNotStrip
  @Keep
  val action: Double,
  @DoNotStrip
  @Keep
  val background: Double,
  @DoNotStrip
  @Keep
  val businessMessage: Double,
  @DoNotStrip
  @Keep
  val error: Double,
  @DoNotStrip
  @Keep
  val message: Double,
  @DoNotStrip
  @Keep
  val notify: Double,
  @DoNotStrip
  @Keep
  val onAction: Double,
  @DoNotStrip
  @Keep
  val onBackground: Double,
  @DoNotStrip
  @Keep
  val onBusinessMessage: Double,
  @DoNotStrip
  @Keep
  val onError: Double,
  @DoNotStrip
  @Keep
  val onMessage: Double,
  @DoNotStrip
  @Keep
  val onNotify: Double,
  @DoNotStrip
  @Keep
  val onPrimary: Double,
  @DoNotStrip
  @Keep
  val onSecondaryAction: Double,
  @DoNotStrip
  @Keep
  val primary: Double
) {
  companion object {
    /**
     * Called from native code to create a new instance.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(action: Double, background: Double, businessMessage: Double, error: Double, message: Double, notify: Double, onAction: Double, onBackground: Double, onBusinessMessage: Double, onError: Double, onMessage: Double, onNotify: Double, onPrimary: Double, onSecondaryAction: Double, primary: Double): SupportChatColors {
      // Arguments go to the constructor in declaration order. All fifteen share the Double type,
      // so a swapped position would still compile but silently mix two colors.
      return SupportChatColors(action, background, businessMessage, error, message, notify, onAction, onBackground, onBusinessMessage, onError, onMessage, onNotify, onPrimary, onSecondaryAction, primary)
    }
  }
}
