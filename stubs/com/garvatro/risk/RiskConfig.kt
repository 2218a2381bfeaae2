// Stand-in for com.garvatro.risk.RiskConfig of the bundled fraud-risk SDK (not served).
package com.garvatro.risk

data class RiskConfig(
    val publicKey: String,
    val environment: RiskEnvironment,
)
