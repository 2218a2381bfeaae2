// Stand-in for com.garvatro.risk.PublishDataResult of the bundled fraud-risk SDK (not served).
package com.garvatro.risk

sealed class PublishDataResult {
    data class Success(val deviceSessionId: String) : PublishDataResult()

    data class PublishFailure(val message: String) : PublishDataResult()
}
