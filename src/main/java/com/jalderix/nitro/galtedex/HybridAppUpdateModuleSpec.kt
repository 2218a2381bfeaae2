/*
 * Declares the update module's contract as an abstract HybridObject. Construction gets HybridData
 * from the external initHybrid and passes it to HybridObject.updateNative, and the override keeps
 * the private copy current. Keep and DoNotStrip stop shrinking from removing or renaming these
 * members.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@Keep
@DoNotStrip
abstract class HybridAppUpdateModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridAppUpdateModuleSpec"
  }

  @DoNotStrip
  private lateinit var mHybridData: HybridData

  @Keep
  @DoNotStrip
  abstract fun isUpdateAvailable(): Promise<Boolean>

  @Keep
  @DoNotStrip
  abstract fun startUpdate(): Promise<Double>

  override fun toString(): String {
    return "[HybridObject AppUpdateModule]"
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
