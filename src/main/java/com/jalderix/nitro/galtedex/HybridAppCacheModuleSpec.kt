package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * HybridAppCacheModuleSpec
 * Implement this abstract class to create instances of this Hybrid Object in C++.
 */
@Keep
@DoNotStrip
abstract class HybridAppCacheModuleSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  /**
   * Hands the native handle created by initHybrid to the base class during construction.
   */
  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject AppCacheModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  public abstract fun clearAppCache(): Unit

  // C++ constructor (creates `this.mHybridData` on the C++ side)
  private external fun initHybrid(): HybridData

  /**
   * Keeps this field and the base class pointing at the same handle when it is replaced.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  companion object {
    protected const val TAG = "HybridAppCacheModuleSpec"
  }
}
