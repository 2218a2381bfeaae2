/*
 * Abstract base that binds the payment module to native code: field initialization calls
 * initHybrid for a HybridData and hands it to HybridObject, while subclasses implement the three
 * payment methods.
 */
package com.jalderix.nitro.galtedex

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

@Keep
@DoNotStrip
abstract class HybridGooglePayModuleSpec : HybridObject() {
  @DoNotStrip
  private var mHybridData: HybridData = initHybrid()

  init {
    super.updateNative(mHybridData)
  }

  /**
   * Keeps the local field in step with the HybridData passed to the base class.
   */
  override fun updateNative(hybridData: HybridData) {
    mHybridData = hybridData
    super.updateNative(hybridData)
  }

  // Methods
  @Keep
  @DoNotStrip
  abstract fun isReadyToPay(): Promise<Boolean>
  @Keep
  @DoNotStrip
  abstract fun requestPayment(price: String, ticker: String, merchantName: String, countryCode: String?): Promise<GooglePayPaymentResult>
  @Keep
  @DoNotStrip
  abstract fun setProductionEnvironment(isProductionMode: Boolean): Unit

  /**
   * JNI method; its native library must be loaded before any instance is built, because the field
   * initializer calls it.
   */
  private external fun initHybrid(): HybridData

  companion object {
    private const val TAG = "HybridGooglePayModuleSpec"
  }
}
