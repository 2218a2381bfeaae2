/*
 * Exposes Google Pay push provisioning to React Native: reading device and wallet ids, pushing a
 * card into the wallet, and reading a token's state. All calls share one lazily built
 * TapAndPayClient. Tokenization is split in two: tokenCreate launches the wallet activity with
 * request code 99 and parks its promise in tokenizePromise, and the listener registered in init
 * settles that promise when the activity result arrives.
 */
package com.galtedex.whitebitu.utils.googlePay

import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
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

class GooglePayProvisioningModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private var mClient: TapAndPayClient? = null
    /**
     * Builds the client from the application context on first use and stores it in mClient, so
     * later calls reuse that instance.
     */
    private val client: TapAndPayClient
        get() = mClient ?: TapAndPay.getClient(getReactApplicationContext())
            .also {
                mClient = it
            }

    override fun getName() = "WBGooglePayProvisioningModule"

    /**
     * Promise of the tokenization waiting for its activity result; set by tokenCreate, then
     * cleared and settled by the listener in init.
     */
    private var tokenizePromise: Promise? = null

    init {
        reactContext.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                // Only results for request code 99, the code tokenCreate passes to pushTokenize,
                // are handled here.
                if (requestCode != 99) return
                val pending = tokenizePromise ?: return
                // Cleared before settling, so a repeated or late result finds no promise and
                // returns early; a promise can be settled only once.
                tokenizePromise = null
                if (resultCode == Activity.RESULT_OK) {
                    pending.resolve(data?.getStringExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID))
                } else {
                    pending.reject("E_TOKENIZE", "Tokenization did not complete")
                }
            }
        })
    }


    /**
     * Resolves a map with activeWalletId and stableHardwareId. The wallet query starts only after
     * the hardware id task succeeds, so a failure there rejects with that exception and the wallet
     * is never queried.
     */
    @ReactMethod
    fun deviceIdGet(promise: Promise) {
        run {
            client.stableHardwareId.addOnCompleteListener { stableIdTask ->
                if (stableIdTask.isSuccessful) {
                    client.activeWalletId.addOnCompleteListener { idAndDefaultCard ->
                        if (idAndDefaultCard.isSuccessful) {
                            val result = WritableNativeMap().apply {
                                putString("activeWalletId", idAndDefaultCard.result)
                                putString("stableHardwareId", stableIdTask.result)
                            }
                            promise.resolve(result)
                            return@addOnCompleteListener
                        }

                        // No active wallet yet: ask the user to create one
                        val exception = idAndDefaultCard.exception
                        // Only an ApiException with status 15002 launches wallet creation from the
                        // current activity. The promise is still rejected with the original
                        // exception, so the caller has to call again to get the ids.
                        if (exception is ApiException
                                && exception.statusCode == 15002
                        ) {
                            client.createWallet(
                                reactApplicationContext.currentActivity!!,
                                GOOGLE_PAY_PROVISIONING_REQUEST_CODE_CREATE_WALLET
                            )
                        }

                        promise.reject(idAndDefaultCard.exception!!)
                    }
                    return@addOnCompleteListener
                }
                promise.reject(stableIdTask.exception!!)
            }
        }
    }

    @ReactMethod
    fun tokenCreate(params: ReadableMap, promise: Promise) {
        try {

            // Each !! below throws NullPointerException when a key is missing. The catch turns
            // that into a rejection, and tokenizePromise is then never set.
            val userAddressMap = params.getMap("userAddress")!!
            val userAddress = UserAddress.newBuilder()
                .setAddress1(userAddressMap.getString("address1")!!)
                .setAddress2(userAddressMap.getString("address2")!!)
                .setAdministrativeArea(userAddressMap.getString("administrativeArea")!!)
                .setLocality(userAddressMap.getString("locality")!!)
                .setName(userAddressMap.getString("name")!!)
                .setPostalCode(userAddressMap.getString("postalCode")!!)
                .setCountryCode(userAddressMap.getString("countryCode")!!)
                .setPhoneNumber(userAddressMap.getString("phoneNumber")!!)
                .build()

            // The opaque card string is converted to bytes with Kotlin's default UTF-8 encoding;
            // network and token service provider are both fixed at 4.
            val request = PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(
                    (
                        (params.getString("opaquePaymentCard")!!).toByteArray()
                    )
                )
                .setNetwork(4)
                .setTokenServiceProvider(4)
                .setDisplayName(params.getString("displayName")!!)
                .setLastDigits(params.getString("lastDigits")!!)
                .setUserAddress(userAddress)
                .build()

            client.pushTokenize(
                reactApplicationContext.currentActivity!!,
                request,
                99
            )
            // Stored only after pushTokenize returns without throwing, so a failed launch leaves
            // no pending promise for the listener.
            tokenizePromise = promise
        } catch (error: Throwable) {
            promise.reject(error)
        }
    }

    @ReactMethod
    fun tokenStatusGet(
        tokenReferenceId: String,
        promise: Promise
    ) {
        val cardNetwork = 4
        client.getTokenStatus(cardNetwork, tokenReferenceId)
            .addOnCompleteListener { statusTask ->
                if (statusTask.isSuccessful) {
                    val status = statusTask.result as TokenStatus
                    val state = status.tokenState
                    // Resolves with the token state only; the other TokenStatus fields are
                    // dropped.
                    promise.resolve(state)
                } else {
                    promise.reject(statusTask.exception!!)
                }
            }
    }

    companion object {
        const val GOOGLE_PAY_PROVISIONING_REQUEST_CODE_CREATE_WALLET: Int = 1001
    }
}
