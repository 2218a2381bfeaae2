/*
 * Bridges JavaScript to the Google Pay client. isReadyToPay settles its promise from a task
 * listener. loadPaymentData instead parks its promise in paymentPromise and launches the payment
 * sheet, and the activity-result listener registered in init settles it later. Each call builds a
 * new PaymentsClient whose environment comes from the request map, and the whole map, environment
 * key included, becomes the request JSON.
 */
package com.elmevio

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONObject

/**
 * The make-payment module: JavaScript hands it Google Pay request JSON (as a map, with an
 * "environment" of "TEST" or "PRODUCTION") and gets Google Pay's answer back.
 */
class MakePaymentModule(context: ReactApplicationContext) : NativeMakePaymentModuleSpec(context) {

    /**
     * Set by loadPaymentData and cleared before the result listener settles it, so each promise is
     * resolved or rejected once.
     */
    private var paymentPromise: Promise? = null

    init {
        context.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                // Every activity result reaches this listener, so only the code given to
                // resolveTask is handled; with no pending promise the result is dropped.
                if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) return
                val promise = paymentPromise ?: return
                paymentPromise = null
                when (resultCode) {
                    // A null Intent is replaced by an empty one; if no PaymentData comes out of
                    // it, the promise is rejected rather than resolved.
                    Activity.RESULT_OK -> PaymentData.getFromIntent(data ?: Intent())?.let { promise.resolve(it.toJson()) }
                        ?: promise.reject(PAYMENT_ERROR, "No payment data")
                    Activity.RESULT_CANCELED -> promise.reject(CANCELED, "Payment has been canceled")
                    else -> {
                        val status = AutoResolveHelper.getStatusFromIntent(data)
                        // trim drops the space left by a missing message: code 8 without a message
                        // gives "Payment failed: 8", and with no status at all the text reads
                        // "Payment failed: null".
                        promise.reject(PAYMENT_ERROR, "Payment failed: ${status?.statusCode} ${status?.statusMessage ?: ""}".trim())
                    }
                }
            }
        })
    }

    override fun isReadyToPay(request: ReadableMap, promise: Promise) {
        val json = JSONObject(request.toHashMap())
        client(json).isReadyToPay(IsReadyToPayRequest.fromJson(json.toString())).addOnCompleteListener { task ->
            try {
                promise.resolve(task.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                promise.reject(e)
            }
        }
    }

    override fun loadPaymentData(request: ReadableMap, promise: Promise) {
        // Checked before paymentPromise is set, so a call rejected here leaves any pending promise
        // in place.
        val activity = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject(NO_ACTIVITY, "There is no activity to show the payment sheet")
            return
        }
        val json = JSONObject(request.toHashMap())
        paymentPromise = promise
        AutoResolveHelper.resolveTask(client(json).loadPaymentData(PaymentDataRequest.fromJson(json.toString())), activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    private fun client(request: JSONObject): PaymentsClient {
        val environment = if (request.optString("environment") == "PRODUCTION") WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST
        return Wallet.getPaymentsClient(reactApplicationContext, Wallet.WalletOptions.Builder().setEnvironment(environment).build())
    }

    companion object {
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 8723
        const val NO_ACTIVITY = "NO_ACTIVITY"
        const val CANCELED = "CANCELED"
        const val PAYMENT_ERROR = "PAYMENT_ERROR"
    }
}
