/*
 * Abstract native-backed base that declares the security module's three bridged methods. The
 * native handle comes from initHybrid in the field initializer, is passed to the superclass in the
 * init block, and is replaced through updateNative.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridSecurityModuleSpec : HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject SecurityModule]"
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData

  @DoNotStrip
  @Keep
  abstract fun isRooted(): Promise<Boolean>

  /**
   * This is declared for every platform, so Android implementations must override it even when
   * they have nothing to do.
   */
  @DoNotStrip
  @Keep
  abstract fun iosExitApp()

  @DoNotStrip
  @Keep
  abstract fun androidIsEmulator(): Promise<Boolean>

  companion object {
    protected const val TAG = "HybridSecurityModuleSpec"
  }
}
