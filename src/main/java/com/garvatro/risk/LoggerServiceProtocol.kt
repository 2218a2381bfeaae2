/*
 * Contract for logging a risk event, with optional product identifier, version and error that all
 * default to null.
 */
package com.garvatro.risk

interface LoggerServiceProtocol {
    fun log(
        event: RiskEvent,
        productIdentifier: String? = null,
        productVersion: String? = null,
        error: RiskLogError? = null
    )
}
