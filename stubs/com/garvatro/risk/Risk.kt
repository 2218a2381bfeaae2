// Stand-in for the device-risk SDK's com.garvatro.risk.Risk (not served by any registry). The SDK
// bundles the device-identification SDK (com.zalmeza, part fingerprint) and opens a device session
// from an identification. getInstance refuses a blank public key as the SDK does; publishData
// identifies the device with app.device.IdentificationRequest against the identification server
// of the app's settings and answers a session id made from the identification's request id, or a
// failure with the identification's error (with no identification server set: "No identification
// server is set", and nothing is sent).
package com.garvatro.risk

import android.content.Context
import app.device.Failure
import app.device.IdentificationRequest
import app.device.Success
import identification.IdentificationError
import identification.IdentificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Risk private constructor(private val context: Context, private val config: RiskConfig) {

  suspend fun publishData(): PublishDataResult {
    // The public key stays with the app: the identification is tagged with the environment only.
    val result = withContext(Dispatchers.IO) {
      IdentificationRequest(context).send(mapOf("environment" to config.environment.name))
    }
    return when (result) {
      is Success -> PublishDataResult.Success(SESSION_PREFIX + (result.value as IdentificationResult).requestId)
      is Failure -> PublishDataResult.Failure((result.error as IdentificationError).description)
    }
  }

  companion object {
    private const val SESSION_PREFIX = "dsid_"

    /** The SDK for this configuration, or null when the public key is blank. */
    suspend fun getInstance(context: Context, config: RiskConfig): Risk? =
      if (config.publicKey.isBlank()) null else Risk(context.applicationContext, config)
  }
}
