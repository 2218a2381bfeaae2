// Stand-in for the device-risk SDK's com.garvatro.risk.PublishDataResult (not served by any
// registry): a device session id, or why there is none.
package com.garvatro.risk

sealed class PublishDataResult {
  data class Success(val deviceSessionId: String) : PublishDataResult()
  data class Failure(val message: String) : PublishDataResult()
}
