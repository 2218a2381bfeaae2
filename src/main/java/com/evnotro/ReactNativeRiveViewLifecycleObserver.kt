/*
 * Bridges Rive view lifecycle events to nothing but self-removal: every callback is empty except
 * onDestroy.
 */
package com.evnotro

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ReactNativeRiveViewLifecycleObserver : DefaultLifecycleObserver {

  override fun onCreate(owner: LifecycleOwner) {}
  override fun onStart(owner: LifecycleOwner) {}
  override fun onResume(owner: LifecycleOwner) {}
  override fun onPause(owner: LifecycleOwner) {}
  override fun onStop(owner: LifecycleOwner) {}

  /**
   * Detaching on destroy means the owner's lifecycle holds no reference to this observer once the
   * owner is gone.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    owner.lifecycle.removeObserver(this)
  }
}
