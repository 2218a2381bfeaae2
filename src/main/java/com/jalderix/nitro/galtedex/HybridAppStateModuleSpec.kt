/*
 * Declares the app-state module's contract as an abstract HybridObject, with its native handle
 * created by the external initHybrid and kept in step through updateNative. Keep and DoNotStrip
 * stop shrinking from removing or renaming the annotated members.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

@Keep
@DoNotStrip
abstract class HybridAppStateModuleSpec : HybridObject() {
  companion object {
    protected const val TAG = "HybridAppStateModuleSpec"
  }

  @DoNotStrip
  private lateinit var mHybridData: HybridData

  @Keep
  @DoNotStrip
  abstract fun getCurrentState(): AppStateStatus

  abstract fun addListener(listener: (AppStateStatus) -> Unit): Double

  /**
   * This is the kept private entry point. It takes a Func_void_AppStateStatus and passes it to
   * addListener as a plain Kotlin function, because the abstract addListener carries no keep
   * annotations.
   */
  @Keep
  @DoNotStrip
  private fun addListener_cxx(listener: Func_void_AppStateStatus): Double = addListener(listener)

  @Keep
  @DoNotStrip
  abstract fun removeListener(listenerId: Double): Unit

  override fun toString(): String {
    return "[HybridObject AppStateModule]"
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
