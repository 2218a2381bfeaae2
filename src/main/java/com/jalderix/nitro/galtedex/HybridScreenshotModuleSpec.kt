/*
 * Abstract native-backed base for the screenshot module. Kotlin runs the field initializer before
 * the init block, so the handle from initHybrid exists when it is passed to the superclass.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

@DoNotStrip
@Keep
abstract class HybridScreenshotModuleSpec : HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject ScreenshotModule]"
  }

  /**
   * A replacement handle is stored locally and in the superclass, so both refer to the same native
   * object.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData

  @DoNotStrip
  @Keep
  abstract fun setSecure()

  @DoNotStrip
  @Keep
  abstract fun clearSecure()

  companion object {
    protected const val TAG = "HybridScreenshotModuleSpec"
  }
}
