/*
 * Tests the Google Pay module by hosting an activity and feeding the payment sheet's result back
 * through the React context's activity-result path, as the host would. requestPayment returns a
 * pending promise, and sheetAnswers then settles it with a result code and an Intent. The module
 * turns these into a token triple or a named rejection. Readiness and argument checks are tested
 * without any sheet answer.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.content.Intent
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HybridGooglePayModuleTest {
  /**
   * Each module() call reassigns this, so sheetAnswers always reaches the activity built last.
   */
  private lateinit var activity: Activity

  private fun module(withActivity: Boolean = true): HybridGooglePayModule {
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    hostWith(if (withActivity) activity else null)
    return HybridGooglePayModule()
  }

  /** The payment sheet's answer, as the host passes it to the React context's listeners. */
  private fun sheetAnswers(resultCode: Int, data: Intent? = null) =
    app.ui.PackageFactory.reactContext!!.onActivityResult(activity, 991, resultCode, data)

  @Test
  fun isReadyToPayIsFalseWithoutGooglePay() {
    val spec: HybridGooglePayModuleSpec = module()
    spec.setProductionEnvironment(true)
    assertFalse(spec.isReadyToPay().await())
    // Without an activity, the readiness check still resolves with false rather than rejecting.
    assertFalse(module(withActivity = false).isReadyToPay().await())
  }

  @Test
  fun requestPaymentResolvesWithTheTokenOfThePaymentSheet() {
    val spec: HybridGooglePayModuleSpec = module()
    val promise = spec.requestPayment("12.50", "usd", "Exchange", "DE")
    // The token is itself a JSON string inside tokenizationData; the result carries
    // protocolVersion, signature and signedMessage, in that order.
    val token = JSONObject().put("signature", "sig").put("protocolVersion", "ECv2").put("signedMessage", "msg")
    val payment = JSONObject().put("paymentMethodData", JSONObject()
      .put("tokenizationData", JSONObject().put("token", token.toString())))
    // PaymentData writes itself into the Intent, so the module reads it back as it would read a
    // real sheet's answer.
    val data = Intent().also { PaymentData.fromJson(payment.toString()).putIntoIntent(it) }
    sheetAnswers(Activity.RESULT_OK, data)
    assertEquals(GooglePayPaymentResult("ECv2", "sig", "msg"), promise.await())
  }

  @Test
  fun requestPaymentRejectsWhenCanceledOrFailedOrMalformed() {
    val spec: HybridGooglePayModuleSpec = module()
    var promise = spec.requestPayment("1", "EUR", "Exchange", null)
    sheetAnswers(Activity.RESULT_CANCELED)
    assertEquals("PAYMENT_RESULT_CANCELED", promise.rejection())
    // Each new request is made on the same module after the previous one has settled.
    promise = spec.requestPayment("1", "EUR", "Exchange", null)
    sheetAnswers(AutoResolveHelper.RESULT_ERROR)
    assertEquals("PAYMENT_RESULT_ERROR", promise.rejection())
    promise = spec.requestPayment("1", "EUR", "Exchange", null)
    // RESULT_OK with an Intent that carries no PaymentData is its own rejection, not a success.
    sheetAnswers(Activity.RESULT_OK, Intent())
    assertEquals("NULL_PAYMENT_INFORMATION", promise.rejection())
  }

  @Test
  fun requestPaymentRejectsWithoutActivityOrWithABadPrice() {
    assertEquals("NO_ACTIVITY", module(withActivity = false).requestPayment("1", "EUR", "Exchange", null).rejection())
    // A negative price rejects on its own, with no sheet answer needed.
    assertEquals("PAYMENT_DATA_REQUEST_JSON", module().requestPayment("-3", "EUR", "Exchange", null).rejection())
  }
}
