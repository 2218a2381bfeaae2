package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

/**
 * autoHideMs is passed through unchanged, so zero or negative values are accepted as given.
 */
@S8.a_2
@Keep
data class AppSplashShowOptions(
  @S8.a_2
  @Keep
  val autoHideMs: Double
) {
  companion object {
    /**
     * Call this method from C++ to construct this data class.
     */
    @S8.a_2
    @Keep
    @JvmStatic
    private fun fromCpp(autoHideMs: Double): AppSplashShowOptions {
      return AppSplashShowOptions(autoHideMs)
    }
  }
}
