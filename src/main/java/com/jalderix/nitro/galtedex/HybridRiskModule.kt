/*
 * Gets a device session id from the risk SDK and returns it through a promise. The activity and
 * environment are chosen first; the config, SDK instance and data publishing happen inside the
 * async block, which resolves with the id or throws.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.garvatro.risk.PublishDataResult
import com.garvatro.risk.Risk
import com.garvatro.risk.RiskConfig
import com.garvatro.risk.RiskEnvironment
import com.jalderix.nitro.core.Promise
import app.ui.PackageFactory

@Keep
@Suppress("unused")
class HybridRiskModule : HybridRiskModuleSpec() {
    override fun getDeviceSessionId(publicKey: String, isProductionMode: Boolean): Promise<String> {
        // This check runs before the async block, so with no current activity the promise is
        // rejected at once and no SDK work starts.
        val activity = PackageFactory.reactContext?.currentActivity ?: return Promise.rejected(Exception("ACTIVITY_DOES_NOT_EXIST"))
        val riskEnvironment = if (isProductionMode) RiskEnvironment.PRODUCTION else RiskEnvironment.SANDBOX

        return Promise.Companion.async {
            val riskConfig = RiskConfig(publicKey, riskEnvironment)
            val risk = Risk.getInstance(activity, riskConfig) ?: throw Exception("Error creating SDK instance")
            val result = risk.publishData()
            if (result is PublishDataResult.Success) {
                return@async result.deviceSessionId
            } else {
                throw Exception("Error device session id")
            }
        }
    }
}
