// Stand-in for com.garvatro.risk.RiskEnvironment of the bundled fraud-risk SDK (not served): which
// risk service a session is published to.
package com.garvatro.risk

enum class RiskEnvironment {
    SANDBOX,
    PRODUCTION,
}
