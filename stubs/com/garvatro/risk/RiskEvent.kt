// Stand-in for com.garvatro.risk.RiskEvent of the device-risk SDK (not served by any registry): what
// the SDK's logger reports; only named by LoggerServiceProtocol.
package com.garvatro.risk

enum class RiskEvent {
    PUBLISHED,
    PUBLISH_FAILURE,
}
