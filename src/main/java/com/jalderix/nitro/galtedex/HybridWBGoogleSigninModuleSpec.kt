package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the WBGoogleSigninModule HybridObject.
 * Implement this abstract class to create Kotlin-based instances of WBGoogleSigninModule.
 */
@DoNotStrip
@Keep
abstract class HybridWBGoogleSigninModuleSpec: HybridObject() {
  /**
   * Holds the native peer. DoNotStrip keeps the field so the JNI side can still find it.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    // Hands the native part from initHybrid to the base class as soon as the object exists.
    super.updateNative(mHybridData)
  }

  /**
   * Keeps this field and the base class pointing at the same native data when it is replaced.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun explicitSignIn(params: ExplicitSignInParams): Promise<OneTapUser>

  // Hybrid Setup
  private external fun initHybrid(): HybridData

  companion object {
    // Tag for logging
    protected const val TAG = "HybridWBGoogleSigninModuleSpec"

  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject WBGoogleSigninModule]"
  }
}
