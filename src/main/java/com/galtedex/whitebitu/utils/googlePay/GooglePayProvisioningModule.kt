package com.galtedex.whitebitu.utils.googlePay

import H6.a_2
import H6.b_2
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.UserAddress
import kotlin.text.h_2

class GooglePayProvisioningModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Cached once created, so every bridge call shares one client instance.
     */
    private var mClient: b_2? = null
    private val client: b_2
        get() = mClient ?: a_2.a(getReactApplicationContext())
            .also {
                mClient = it
            }

    override fun getName() = "WBGooglePayProvisioningModule"


    /**
     * Resolves a map with activeWalletId and stableHardwareId only when both lookups succeed. The
     * second lookup starts only after the first succeeds. The first failure rejects with that
     * task's exception.
     */
    @ReactMethod
    fun deviceIdGet(promise: Promise) {
        run {
            client.o().b { stableIdTask ->
                if (stableIdTask.p()) {
                    client.g().b { idAndDefaultCard ->
                        if (idAndDefaultCard.p()) {
                            val result = WritableNativeMap().apply {
                                putString("activeWalletId", idAndDefaultCard.l())
                                putString("stableHardwareId", stableIdTask.l())
                            }
                            promise.resolve(result)
                            // Without this return, the success path would fall through and also
                            // reject the promise.
                            return@b
                        }

                        // No active wallet yet: ask the user to create one
                        val exception = idAndDefaultCard.k()
                        if (exception is ApiException
                                && exception.b() == 15002
                        ) {
                            // Wallet creation is only started, not awaited. The promise is still
                            // rejected below, so the caller has to ask again once a wallet exists.
                            client.h(
                                reactApplicationContext.currentActivity!!,
                                GOOGLE_PAY_PROVISIONING_REQUEST_CODE_CREATE_WALLET
                            )
                        }

                        promise.reject(idAndDefaultCard.k())
                    }
                    // Skips the reject below, because the inner callback settles the promise.
                    return@b
                }
                promise.reject(stableIdTask.k())
            }
        }
    }

    /**
     * Every listed field is required. A missing map or string, or no current activity, throws
     * inside the try and rejects the promise.
     */
    @ReactMethod
    fun tokenCreate(params: ReadableMap, promise: Promise) {
        try {

            val userAddressMap = params.getMap("userAddress")!!
            val userAddress = UserAddress.a_2()
                .b(userAddressMap.getString("address1")!!)
                .c(userAddressMap.getString("address2")!!)
                .d(userAddressMap.getString("administrativeArea")!!)
                .f(userAddressMap.getString("locality")!!)
                .g(userAddressMap.getString("name")!!)
                .i(userAddressMap.getString("postalCode")!!)
                .e(userAddressMap.getString("countryCode")!!)
                .h(userAddressMap.getString("phoneNumber")!!)
                .a()

            val request = PushTokenizeRequest.a_2()
                .e(
                    h_2.u(
                        (params.getString("opaquePaymentCard")!!)
                    )
                )
                .d(4)
                .f(4)
                .b(params.getString("displayName")!!)
                .c(params.getString("lastDigits")!!)
                .g(userAddress)
                .a()

            client.k(
                reactApplicationContext.currentActivity!!,
                request,
                99
            )
        } catch (error: Throwable) {
            promise.reject(error)
        }
    }

    /**
     * Resolves with the state read from the token status, or rejects with the failing task's
     * exception.
     */
    @ReactMethod
    fun tokenStatusGet(
        tokenReferenceId: String,
        promise: Promise
    ) {
        val cardNetwork = 4
        client.l(cardNetwork, tokenReferenceId)
            .b { statusTask ->
                if (statusTask.p()) {
                    val status = statusTask.l() as TokenStatus
                    val state = status.r()
                    promise.resolve(state)
                } else {
                    promise.reject(statusTask.k())
                }
            }
    }

    companion object {
        const val GOOGLE_PAY_PROVISIONING_REQUEST_CODE_CREATE_WALLET: Int = 1001
    }
}
