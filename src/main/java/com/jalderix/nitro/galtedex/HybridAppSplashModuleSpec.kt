/*
 * Declares the splash module's show and hide contract as an abstract HybridObject. Construction
 * gets HybridData from the external initHybrid and passes it to HybridObject.updateNative, and the
 * override keeps the private copy in step. Keep and DoNotStrip stop shrinking from removing or
 * renaming these members.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@Keep
@DoNotStrip
abstract class HybridAppSplashModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridAppSplashModuleSpec"
  }

  @DoNotStrip
  private lateinit var mHybridData: HybridData

  @Keep
  @DoNotStrip
  abstract fun show(options: AppSplashShowOptions): Promise<Unit>

  @Keep
  @DoNotStrip
  abstract fun hide(): Unit

  override fun toString(): String {
    return "[HybridObject AppSplashModule]"
  }

  init {
    mHybridData = initHybrid()
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  private external fun initHybrid(): HybridData
}
