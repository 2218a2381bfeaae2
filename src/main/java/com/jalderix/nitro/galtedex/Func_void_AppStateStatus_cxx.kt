package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData

/**
 * C++ representation of the Func_void_AppStateStatus interface.
 *
 * Represents a function of type ``(state: AppStateStatus) -> Unit``.
 */
@Suppress("KotlinJniMissingFunction") // we use fbjni.
@S8.a_2
@Keep
class Func_void_AppStateStatus_cxx: Func_void_AppStateStatus {
  @S8.a_2
  @Keep
  private val mHybridData: HybridData

  /**
   * Forwards the state to the native function behind mHybridData. Nothing comes back to the
   * caller.
   */
  @S8.a_2
  @Keep
  override fun invoke(state: AppStateStatus) {
    invoke_cxx(state)
  }


  @S8.a_2
  @Keep
  private constructor(mHybridData: HybridData) {
    this.mHybridData=mHybridData
  }

  @Ng.a_2
  private external fun invoke_cxx(state: AppStateStatus)
}
