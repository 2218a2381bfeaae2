/*
 * Connects JavaScript update checks to callbacks held in AppContainer. Each method first stores a
 * result callback that resolves its promise, then fires the matching trigger callback. The promise
 * settles only when AppContainer later calls the stored callback.
 */
package com.galtedex.whitebitu.utils.checkupdate

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.galtedex.ui.widget.AppContainer

class CheckUpdateModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "CheckUpdateModule"
  }

  @ReactMethod
  fun checkIsUpdateAvailable(promise: Promise) {
    // Each call replaces the stored callback, so an earlier pending promise will not be resolved
    // by later results.
    AppContainer.isUpdateAvailableCallback = { isUpdateAvailable ->
      promise.resolve(isUpdateAvailable)
    }

    // When no trigger is registered, nothing runs here and the promise stays pending.
    AppContainer.checkUpdateCallback?.invoke()
  }

  @ReactMethod
  fun startUpdateProcess(promise: Promise) {
    AppContainer.updateResultCallback = { updateStarted ->
      promise.resolve(updateStarted)
    }

    AppContainer.startUpdateCallback?.invoke()
  }
}
