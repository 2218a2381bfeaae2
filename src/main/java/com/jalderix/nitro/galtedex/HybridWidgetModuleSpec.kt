package com.jalderix.nitro.galtedex

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the WidgetModule HybridObject.
 * Implement this abstract class to create Kotlin-based instances of WidgetModule.
 */
@DoNotStrip
@Keep
abstract class HybridWidgetModuleSpec : HybridObject() {
  /**
   * DoNotStrip keeps this field for the JNI side, which reaches the native peer through it.
   */
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    // Registers the native part with the base class before any method can be called.
    super.updateNative(mHybridData)
  }

  /**
   * Keeps this field and the base class in step whenever the native data is replaced.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  @DoNotStrip
  @Keep
  abstract fun androidCreateWidget(markets: Array<StringHolder>): Unit

  /**
   * Must still be implemented on Android; HybridWidgetModule resolves it to an empty array.
   */
  @DoNotStrip
  @Keep
  abstract fun iosGetConfigurations(): Promise<Array<StringHolder>>

  // Hybrid Setup
  private external fun initHybrid(): HybridData

  companion object {
    // Tag for logging
    protected const val TAG = "HybridWidgetModuleSpec"

  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject WidgetModule]"
  }
}
