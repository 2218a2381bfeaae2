/*
 * Exposes the state held by AppStateTracker, which construction registers with the Application.
 * Listeners are wrapped, stored in the tracker's shared map under integer ids, and run on the JS
 * queue thread.
 */
package com.jalderix.nitro.galtedex

import android.app.Application
import androidx.annotation.Keep
import app.ui.PackageFactory
import app.lifecycle.AppStateTracker

@Keep
class HybridAppStateModule : HybridAppStateModuleSpec() {

  init {
    ensureTracker()
  }

  override fun getCurrentState(): AppStateStatus = AppStateTracker.currentState

  override fun addListener(listener: (AppStateStatus) -> Unit): Double {
    val wrapped: (AppStateStatus) -> Unit = { status -> dispatchState(listener, status) }
    // Ids come from the tracker's shared counter, so each call gets the next value. The id is
    // returned as a Double, and removeListener converts it back with toInt, for example 3.0 → 3.
    val listenerId = AppStateTracker.initialCount.getAndIncrement()
    AppStateTracker.listeners[listenerId] = wrapped
    return listenerId.toDouble()
  }

  override fun removeListener(listenerId: Double) {
    AppStateTracker.listeners.remove(listenerId.toInt())
  }

  private fun ensureTracker() {
    // The non-null assertion throws at construction if reactContext is null.
    val context = PackageFactory.reactContext!!
    val application = context.applicationContext as? Application ?: return
    AppStateTracker.register(application)
  }

  companion object {
    private fun dispatchState(
      listener: (AppStateStatus) -> Unit,
      status: AppStateStatus,
    ) {
      val executor = PackageFactory.reactContext!!
      // An event is dropped when no React instance is active.
      if (!executor.hasActiveReactInstance()) return
      executor.runOnJSQueueThread {
        // Errors thrown by the listener are ignored
        try {
          listener(status)
        } catch (e: Throwable) {
        }
      }
    }

  }
}
