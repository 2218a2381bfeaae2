package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Configuration of the support chat, shared with native code.
 */
@DoNotStrip
@Keep
data class SupportChatConfig(
  @DoNotStrip
  @Keep
  val channelKey: String,
  @DoNotStrip
  @Keep
  val colorsDark: SupportChatColors,
  @DoNotStrip
  @Keep
  val colorsLight: SupportChatColors,
  @DoNotStrip
  @Keep
  val themeType: String
) {
  companion object {
    /**
     * Called from native code to create a new instance.
     */
    @DoNotStrip
    @Keep
    @JvmStatic
    private fun fromCpp(channelKey: String, colorsDark: SupportChatColors, colorsLight: SupportChatColors, themeType: String): SupportChatConfig {
      // colorsDark and colorsLight share a type, as do channelKey and themeType, so only the
      // argument order keeps them apart.
      return SupportChatConfig(channelKey, colorsDark, colorsLight, themeType)
    }
  }
}
