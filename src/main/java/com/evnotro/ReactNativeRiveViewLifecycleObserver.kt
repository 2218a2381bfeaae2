package com.evnotro

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.q_2

/**
 * Every callback except onDestroy is a no-op; onDestroy hands this observer to the owner's
 * lifecycle.
 */
class ReactNativeRiveViewLifecycleObserver : DefaultLifecycleObserver {

  override fun onCreate(owner: q_2) {}
  override fun onStart(owner: q_2) {}
  override fun onResume(owner: q_2) {}
  override fun onPause(owner: q_2) {}
  override fun onStop(owner: q_2) {}

  override fun onDestroy(owner: q_2) {
    owner.lifecycle.d(this)
  }
}
