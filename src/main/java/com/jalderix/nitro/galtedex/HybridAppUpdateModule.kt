/*
 * Bridges update checks and update starts to AppContainer through static callbacks. Each call
 * installs a result callback that resolves its own promise, then fires the matching trigger
 * callback.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.jalderix.nitro.core.Promise
import com.galtedex.ui.widget.AppContainer

@Keep
class HybridAppUpdateModule : HybridAppUpdateModuleSpec() {

  companion object {
    private fun resolveUpdateAvailable(resolve: Promise<Boolean>, value: Boolean) = resolve.resolve(value)
    private fun resolveUpdateResult(resolve: Promise<Double>, value: Int) = resolve.resolve(value.toDouble())
  }

  override fun isUpdateAvailable(): Promise<Boolean> {
    val promise = Promise<Boolean>()
    // Each call replaces this callback, so only the latest call's promise can resolve. If the
    // trigger is null, the promise stays pending.
    AppContainer.isUpdateAvailableCallback = { value ->
      resolveUpdateAvailable(promise, value)
    }
    AppContainer.checkUpdateCallback?.invoke()
    return promise
  }

  override fun startUpdate(): Promise<Double> {
    val promise = Promise<Double>()
    AppContainer.updateResultCallback = { value ->
      resolveUpdateResult(promise, value)
    }
    AppContainer.startUpdateCallback?.invoke()
    return promise
  }
}
