/*
 * Connects the React Native app to Google Pay: readiness checks and payment requests share one
 * PaymentsClient that is built on first use, and the payment sheet's outcome comes back through
 * the activity-result callback. requestPayment launches the sheet through AutoResolveHelper under
 * a fixed request code and stores its promise in requestPaymentPromise. onActivityResult later
 * matches that code and either resolves the promise with the token fields or rejects it with a
 * result string. Only one pending payment promise is held, so a newer request replaces the older
 * one. The module registers itself as an activity event listener when it is constructed.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent

import androidx.annotation.Keep

import com.facebook.react.bridge.ActivityEventListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.jalderix.nitro.core.Promise
import com.galtedex.whitebitu.ReactContextHolder

import googlepay.PaymentsUtil

import kotlinx.coroutines.tasks.await

import org.json.JSONException
import org.json.JSONObject

@Keep
class HybridGooglePayModule : HybridGooglePayModuleSpec(), ActivityEventListener {

    companion object {
        /**
         * Tags the payment sheet launch so onActivityResult can tell its result apart from other
         * activities' results.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
    }

    /**
     * Without this registration onActivityResult is never called, and payment promises never
     * settle.
     */
    init {
        val module = ReactContextHolder.getReactContext()
        module.addActivityEventListener(this)
    }

    /**
     * Shared by isReadyToPay and requestPayment once getPaymentsClient has created it.
     */
    private var mPaymentsClient: PaymentsClient? = null
    /**
     * Promise of the latest requestPayment call, settled later from onActivityResult.
     */
    private var requestPaymentPromise: Promise<GooglePayPaymentResult>? = null

    /**
     * Creates the client from the activity's application context on the first call; later calls
     * return the cached client whichever activity is passed.
     */
    private fun getPaymentsClient(activity: Activity): PaymentsClient {
        if (mPaymentsClient == null) {
            val applicationContext = activity.applicationContext
            mPaymentsClient = PaymentsUtil.createPaymentsClient(applicationContext)
        }
        return mPaymentsClient!!
    }

    /**
     * Reads the payment JSON down through paymentMethodData and tokenizationData to token, then
     * parses the token string itself as JSON to get its three fields.
     */
    private fun handlePaymentSuccess(paymentData: PaymentData?) {
        if (paymentData == null) {
            requestPaymentPromise?.reject(Exception("NULL_PAYMENT_INFORMATION"))
            return
        }

        val paymentInformation = paymentData.toJson()
        val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
        val token = paymentMethodData.getJSONObject("tokenizationData").getString("token")

        // A token that is not JSON, or that lacks signature, protocolVersion or signedMessage,
        // rejects the promise with the JSONException.
        try {
            val googlePayTokenData = JSONObject(token)
            val signature = googlePayTokenData.getString("signature")
            val protocolVersion = googlePayTokenData.getString("protocolVersion")
            val signedMessage = googlePayTokenData.getString("signedMessage")
            val result = GooglePayPaymentResult(protocolVersion, signature, signedMessage)
            requestPaymentPromise?.resolve(result)
        } catch (e: JSONException) {
            requestPaymentPromise?.reject(e)
        }
    }

    /**
     * Resolves false instead of failing when there is no current activity, when PaymentsUtil gives
     * no request JSON, when the task yields null or when an ApiException is thrown.
     */
    override fun isReadyToPay(): Promise<Boolean> {
        val activity = ReactContextHolder.getCurrentActivity() ?: return Promise.resolved(false)
        return Promise.async {
            try {
                val isReadyToPayJson = PaymentsUtil.isReadyToPayRequest() ?: return@async false
                val request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
                val paymentsClient = getPaymentsClient(activity)
                val isReadyToPayPromise = paymentsClient.isReadyToPay(request)
                // await suspends inside Promise.async until the Play services task finishes.
                return@async isReadyToPayPromise.await() ?: false
            } catch (exception: ApiException) {
                // Error determining readiness to use Google Pay.
                return@async false
            }
        }
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Other request codes, and result codes other than the three handled, are ignored and
        // leave the pending promise untouched.
        when (requestCode) {
            LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // On success the Intent carries the PaymentData that handlePaymentSuccess
                        // parses.
                        val paymentData = PaymentData.getFromIntent(data!!)
                        handlePaymentSuccess(paymentData)
                    }
                    RESULT_CANCELED -> {
                        // The user canceled the payment attempt
                        requestPaymentPromise?.reject(Exception("PAYMENT_RESULT_CANCELED"))
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        // Operation failed
                        requestPaymentPromise?.reject(Exception("PAYMENT_RESULT_ERROR"))
                    }
                }
            }
        }
    }

    /**
     * Required by ActivityEventListener; new intents play no part in the payment flow.
     */
    override fun onNewIntent(intent: Intent) {}

    /**
     * Rejects with NO_ACTIVITY or PAYMENT_DATA_REQUEST_JSON before anything is launched. Otherwise
     * the returned promise stays pending until onActivityResult settles it.
     */
    override fun requestPayment(
        price: String,
        ticker: String,
        merchantName: String,
        countryCode: String?
    ): Promise<GooglePayPaymentResult> {
        val activity = ReactContextHolder.getCurrentActivity()
            ?: return Promise.rejected(Exception("NO_ACTIVITY"))
        val json = PaymentsUtil.getPaymentDataRequest(price, ticker, merchantName, countryCode)
            ?: return Promise.rejected(Exception("PAYMENT_DATA_REQUEST_JSON"))
        val promise = Promise<GooglePayPaymentResult>()
        val request = PaymentDataRequest.fromJson(json.toString())
        val task = getPaymentsClient(activity).loadPaymentData(request)
        AutoResolveHelper.resolveTask(task, activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
        requestPaymentPromise = promise
        return promise
    }

    /**
     * Passes the flag straight to PaymentsUtil, which also supplies the request JSON and the
     * client that this module uses.
     */
    override fun setProductionEnvironment(isProductionMode: Boolean) {
        PaymentsUtil.setProductionEnvironment(isProductionMode)
    }
}
