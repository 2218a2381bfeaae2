/*
 * Declares the abstract surface of the support module that native code binds to. The field
 * initializer creates native hybrid state through initHybrid, and the init block passes it to
 * HybridObject. updateNative keeps the local field in step when that state is replaced. Subclasses
 * supply every chat and call method, and the annotations keep these names so lookups by name still
 * find them.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise
import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Keep
abstract class HybridSupportModuleSpec: HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject SupportModule]"
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun chatInitialize(config: SupportChatConfig): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatLogIn(token: String): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatLogOut(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatOpen(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatIsPresented(): Boolean

  @DoNotStrip
  @Keep
  abstract fun chatSetAuthHandler(handler: Variant_NullType_______Promise_Promise_String__?)

  @DoNotStrip
  @Keep
  abstract fun chatRestore(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatDismiss(): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun chatReset()

  @DoNotStrip
  @Keep
  abstract fun chatClearStorage()

  @DoNotStrip
  @Keep
  abstract fun callInitialize(config: SupportCallConfig): Promise<Unit>

  @DoNotStrip
  @Keep
  abstract fun callStart(digitalLine: String): Promise<Unit>

  /**
   * Implemented natively and called from a field initializer, so the native library must be loaded
   * before any subclass is constructed.
   */
  private external fun initHybrid(): HybridData

  companion object {
    protected const val TAG = "HybridSupportModuleSpec"
  }
}
