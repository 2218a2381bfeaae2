/*
 * Holds three strings for a support-call setup: an app id, a client id and a service URL. fromCpp
 * is a static factory kept from stripping that builds it from those fields in order.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
data class SupportCallConfig(
  @DoNotStrip @Keep val appId: String,
  @DoNotStrip @Keep val clientId: String,
  @DoNotStrip @Keep val zendeskUrl: String
) {
  @Suppress("KotlinJniMissingFunction")
  companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    @Suppress("unused")
    private fun fromCpp(
      appId: String,
      clientId: String,
      zendeskUrl: String
    ): SupportCallConfig {
      return SupportCallConfig(appId, clientId, zendeskUrl)
    }
  }
}
