/*
 * Declares the icon module's contract as an abstract HybridObject. Construction calls the external
 * initHybrid and passes the resulting HybridData to HybridObject.updateNative, and the
 * updateNative override keeps the private copy in step with any later handle. Keep and DoNotStrip
 * stop code shrinking from removing or renaming these members.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@Keep
@DoNotStrip
abstract class HybridAppIconModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridAppIconModuleSpec"
  }

  @DoNotStrip
  private lateinit var mHybridData: HybridData

  @Keep
  @DoNotStrip
  abstract fun changeIcon(value: String?): Unit

  @Keep
  @DoNotStrip
  abstract fun changeIconWithoutModal(value: String?): Unit

  @get:Keep
  @get:DoNotStrip
  abstract val icon: Promise<String>

  override fun toString(): String {
    return "[HybridObject AppIconModule]"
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
