/*
 * Exposes to JavaScript one promise-based call that gets a device session id from the Risk SDK for
 * the current activity. The activity is checked synchronously, and the SDK work then runs in a
 * coroutine on the module's own scope. The promise is settled exactly once on each path: it
 * resolves with the id or rejects on a missing activity, a null SDK instance, a non-success
 * result, or an exception.
 */
package com.galtedex.whitebitu.risk

import com.garvatro.risk.PublishDataResult
import com.garvatro.risk.Risk
import com.garvatro.risk.RiskConfig
import com.garvatro.risk.RiskEnvironment
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RiskHelperModule(ctx: ReactApplicationContext) :
  ReactContextBaseJavaModule(ctx) {

  /**
   * SupervisorJob keeps one failed launch from cancelling the scope for later calls, and
   * Main.immediate runs the block at once when the caller is already on the main thread.
   */
  private val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  override fun getName(): String {
    return "RiskHelperModule"
  }

  @ReactMethod
  fun getDeviceSessionId(publicKey: String, isProductionMode: Boolean, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    // The check happens before the coroutine starts, so no SDK instance is requested without an
    // activity.
    if (activity == null) {
      promise.reject("ACTIVITY_DOES_NOT_EXIST", "Activity doesn't exist")
      return
    }

    // Identify the environment (SANDBOX / PRODUCTION) intended to be used.
    val env = if (isProductionMode) RiskEnvironment.PRODUCTION else RiskEnvironment.SANDBOX

    moduleScope.launch {
      try {
        // Create an instance of the Risk SDK, passing it the public key and environment.
        val risk = Risk.getInstance(activity, RiskConfig(publicKey, env))
        // A null instance is treated as a creation failure, and the coroutine exits without
        // publishing.
        if (risk == null) {
          promise.reject("ERROR_CODE", "Error creating SDK instance")
          return@launch
        }
        // Collect the device session ID.
        val result = risk.publishData()
        // Any result that is not a Success is rejected with the same generic message, so
        // JavaScript cannot tell failure kinds apart.
        if (result is PublishDataResult.Success) {
          promise.resolve(result.deviceSessionId)
        } else {
          promise.reject("ERROR_CODE", "Error device session id")
        }
      } catch (e: Exception) {
        // Exceptions thrown by getInstance or publishData reject with the exception itself rather
        // than a message string.
        promise.reject("ERROR_CODE", e)
      }
    }
  }
}
