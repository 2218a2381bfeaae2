/*
 * Abstract base for the TwoFaModule hybrid object. At construction it creates its native peer
 * through initHybrid, registers it with HybridObject, and declares the passkey methods that a
 * subclass must implement.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the TwoFaModule HybridObject.
 * Implement this abstract class to create Kotlin-based instances of TwoFaModule.
 */
@DoNotStrip
@Keep
abstract class HybridTwoFaModuleSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridTwoFaModuleSpec"
  }

  /**
   * Holds the native handle; it is created during field initialisation, so init can pass it to the
   * parent.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun toString(): String {
    return "[HybridObject TwoFaModule]"
  }

  /**
   * Stores the replacement handle before forwarding it, so this field and the superclass refer to
   * the same native data.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun passkeyCreate(requestJson: String): Promise<String>

  @DoNotStrip
  @Keep
  abstract fun passkeyIsSupported(): Boolean

  @DoNotStrip
  @Keep
  abstract fun passkeyGet(requestJson: String): Promise<String>

  private external fun initHybrid(): HybridData
}
