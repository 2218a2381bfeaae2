// Stand-in for the device-risk SDK's com.garvatro.risk.RiskEnvironment (not served by any
// registry): which of its back ends the SDK reports to.
package com.garvatro.risk

enum class RiskEnvironment { SANDBOX, PRODUCTION }
