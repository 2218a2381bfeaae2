// Stand-in for the device-risk SDK's com.garvatro.risk.RiskConfig (not served by any registry):
// the merchant's public key and the environment.
package com.garvatro.risk

data class RiskConfig(val publicKey: String, val environment: RiskEnvironment)
