// Stand-in for the device-risk SDK's com.garvatro.risk.Risk (not served by any registry). It sends
// no device data anywhere: getInstance refuses a blank public key as the SDK does, and
// publishData opens a local device session and answers its id.
package com.garvatro.risk

import android.content.Context
import java.util.UUID

class Risk private constructor(private val config: RiskConfig) {

  suspend fun publishData(): PublishDataResult =
    PublishDataResult.Success("dsid_" + UUID.randomUUID().toString().replace("-", ""))

  companion object {
    /** The SDK for this configuration, or null when the public key is blank. */
    suspend fun getInstance(context: Context, config: RiskConfig): Risk? =
      if (config.publicKey.isBlank()) null else Risk(config)
  }
}
