// Stand-in for com.garvatro.risk.Risk of the bundled fraud-risk SDK (not served). The SDK sends the
// device's data to its risk service and gets a device session id back; this one reaches no service:
// it refuses a blank public key and opens a session id of its own for the device.
package com.garvatro.risk

import android.content.Context
import java.util.UUID

class Risk private constructor(private val config: RiskConfig) {

    suspend fun publishData(): PublishDataResult =
        PublishDataResult.Success("dsid_" + UUID.randomUUID().toString().replace("-", ""))

    companion object {
        /** Null when no public key is given. */
        fun getInstance(context: Context, config: RiskConfig): Risk? =
            if (config.publicKey.isBlank()) null else Risk(config)
    }
}
