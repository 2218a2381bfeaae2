/*
 * Abstract native-backed base for the risk module. The field initializer calls initHybrid to
 * create the native handle, the init block hands it to the superclass, and updateNative keeps both
 * in step.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@DoNotStrip
@Keep
abstract class HybridRiskModuleSpec : HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject RiskModule]"
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData

  /**
   * These annotations keep the method from being stripped or renamed, so the bridge can still
   * reach the implementation by name.
   */
  @DoNotStrip
  @Keep
  abstract fun getDeviceSessionId(publicKey: String, isProductionMode: Boolean): Promise<String>

  companion object {
    protected const val TAG = "HybridRiskModuleSpec"
  }
}
