/*
 * Runs Google Pay for JavaScript in two steps that share state. isReadyToPay creates the
 * PaymentsClient that requestPayment later uses, so it must be called first. requestPayment stores
 * its promise and starts the payment sheet. The result comes back through the activity listener,
 * matched by request code. On success, handlePaymentSuccess parses the PaymentData JSON into a map
 * holding the token's signature, protocolVersion, signedMessage and optional billing address, and
 * settles the stored promise.
 */
package com.galtedex.whitebitu.utils.googlePay

import googlepay.PaymentsUtil
import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import io.sentry.android.core.SentryLogcatAdapter
import org.json.JSONException
import org.json.JSONObject

class GooglePayModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  /**
   * Tag passed to every SentryLogcatAdapter call in this module.
   */
  private val TAG = "ReactNative"
  /**
   * Only one payment can be pending, because a new requestPayment overwrites this before the
   * previous one settles.
   */
  private var requestPaymentPromise: Promise? = null
  /**
   * Passed to resolveTask and compared in onActivityResult to pick out this module's results.
   */
  private val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
  /**
   * Set on each isReadyToPay call and asserted non-null in requestPayment.
   */
  private var mPaymentsClient: PaymentsClient? = null

  /**
   * Registered in init for the module's lifetime, and it ignores other request codes.
   */
  private val activityEventListener: ActivityEventListener = object : BaseActivityEventListener() {
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
      when (requestCode) {
        LOAD_PAYMENT_DATA_REQUEST_CODE -> {
          when (resultCode) {
            // RESULT_OK asserts that the intent is present before extracting PaymentData.
            Activity.RESULT_OK -> data!!.let { intent ->
              // Retrieve the PaymentData from the result
              val paymentData = PaymentData.getFromIntent(intent)
              handlePaymentSuccess(paymentData)
            }
            Activity.RESULT_CANCELED -> {
              // The user cancelled without selecting a payment method.
              requestPaymentPromise!!.reject("PAYMENT_RESULT_CANCELED", "Payment has been canceled")
            }
            // Error result of the payment sheet
            1 -> {
              // Other result codes match no branch and leave the stored promise unsettled.
              val status = AutoResolveHelper.getStatusFromIntent(data)!!
              val message = String.format("loadPaymentData failed. Error code: %d", status.statusCode)
              SentryLogcatAdapter.w(TAG, "[GooglePay] $message")
              requestPaymentPromise!!.reject("PAYMENT_RESULT_ERROR", message)
            }
          }
        }
      }
    }
  }


  init {
    reactContext.addActivityEventListener(activityEventListener)
  }


  override fun getName(): String {
    return "GooglePayModule"
  }


  private fun handlePaymentSuccess(paymentData: PaymentData?) {
    // A missing PaymentData or JSON rejects the stored promise without parsing.
    val paymentInformation = paymentData?.toJson() ?: run {
      requestPaymentPromise!!.reject("NULL_PAYMENT_INFORMATION", "paymentInformation is null")
      return
    }

    // The expected shape is paymentMethodData.info plus paymentMethodData.tokenizationData.token.
    val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
    val info = paymentMethodData.getJSONObject("info")
    val billingAddress = info.optJSONObject("billingAddress")
    val cardDetails = info.getString("cardDetails")

    val tokenizationData = paymentMethodData["tokenizationData"] as JSONObject
    val tokenData = tokenizationData.getString("token") ?: run {
      requestPaymentPromise!!.reject("NULL_tokenData", "tokenData is null")
      return
    }

    try {
      // The token is itself a JSON string, and it is parsed inside the try so that a malformed
      // token rejects instead of crashing.
      val obj = JSONObject(tokenData)

      val signature = obj.getString("signature")
      val protocolVersion = obj.getString("protocolVersion")
      val signedMessage = obj.getString("signedMessage")

      var billingInformation: WritableMap? = null
      if (billingAddress != null) {
        billingInformation = Arguments.createMap()

        // optString yields an empty string for missing lines, so "1 Main St" alone becomes "1 Main
        // St,,".
        val addressList = listOf(
          billingAddress.optString("address1"),
          billingAddress.optString("address2"),
          billingAddress.optString("address3")
        )
        val street = addressList.joinToString(",")
        billingInformation.putString("street", street)

        // Keys are renamed: countryCode becomes country, locality becomes city, and
        // administrativeArea becomes state.
        billingInformation.putString("country", billingAddress.optString("countryCode"))
        billingInformation.putString("city", billingAddress.optString("locality"))
        billingInformation.putString("street", street)
        billingInformation.putString("state", billingAddress.optString("administrativeArea"))
      }

      val paymentResponseWritableMap = Arguments.createMap()
      paymentResponseWritableMap.putString("signature", signature)
      paymentResponseWritableMap.putString("protocolVersion", protocolVersion)
      paymentResponseWritableMap.putString("signedMessage", signedMessage)
      // billing is null when the payment data has no billingAddress.
      paymentResponseWritableMap.putMap("billing", billingInformation)



      // Resolve the promise with the payment response WritableMap
      requestPaymentPromise?.resolve(paymentResponseWritableMap)


    } catch (e: JSONException) {
      SentryLogcatAdapter.e(TAG, "[GooglePay] handlePaymentSuccess error: $e")
      requestPaymentPromise!!.reject(" handlePaymentSuccess error", " $e")
    }
  }

  @ReactMethod
  fun isReadyToPay(promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      SentryLogcatAdapter.w(TAG, "[GooglePay] activity is null")
      promise.resolve(false)
      return
    }
    // The client is built from the application context on each call, replacing any earlier one.
    mPaymentsClient = PaymentsUtil.createPaymentsClient(activity.applicationContext)

    val isReadyToPayJson = PaymentsUtil.isReadyToPayRequest()

    if (isReadyToPayJson == null) {
      SentryLogcatAdapter.w(TAG, "[GooglePay] isReadyToPayJson == null")
      promise.resolve(false)
      return
    }

    val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
    val task = mPaymentsClient?.isReadyToPay(request)
    if (task == null) {
      SentryLogcatAdapter.w(TAG, "[GooglePay] task == null")
      promise.resolve(false)
      return
    }


    // Resolves with the Boolean readiness, and an ApiException is logged and reported as false.
    task.addOnCompleteListener { completedTask ->
      try {
        val result = completedTask.getResult(ApiException::class.java)
        result?.let {
          promise.resolve(it)
        }
      }catch (e: ApiException){
        SentryLogcatAdapter.w(TAG, e.message.toString())
        promise.resolve(false)
      }
    }
  }




  @ReactMethod
  fun requestPayment(price: String, ticker: String, merchantName: String, countryCode: String?, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    if (activity == null) {
      SentryLogcatAdapter.w(TAG, "[GooglePay] activity is null")
      promise.reject("NO_ACTIVITY", "activity is null")
      return
    }

    // A null request JSON rejects before the promise is stored, so the listener never sees this
    // call.
    val paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest(price, ticker, merchantName, countryCode)

    if (paymentDataRequestJson == null) {
      promise.reject("PAYMENT_DATA_REQUEST_JSON", "paymentDataRequestJson is null")
      return
    }
    // Storing the promise before starting the sheet lets onActivityResult settle it.
    requestPaymentPromise = promise
    val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
    // resolveTask shows the payment sheet and delivers its outcome to onActivityResult with
    // LOAD_PAYMENT_DATA_REQUEST_CODE.
    AutoResolveHelper.resolveTask(mPaymentsClient!!.loadPaymentData(request), activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
  }


  @ReactMethod
  fun setProductionEnvironment(isProductionMode: Boolean) {
    // The flag is only forwarded, and nothing is returned to JavaScript.
    PaymentsUtil.setProductionEnvironment(isProductionMode)
  }


}
