// Stand-in for com.garvatro.risk.RiskLogError of the device-risk SDK (not served by any registry):
// the error a log entry carries; only named by LoggerServiceProtocol.
package com.garvatro.risk

data class RiskLogError(val reason: String, val message: String)
