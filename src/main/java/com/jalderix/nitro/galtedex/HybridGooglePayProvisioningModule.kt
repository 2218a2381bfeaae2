/*
 * Exposes Google Pay push provisioning to the bridge. It can read a device id and a wallet id,
 * push a card into the wallet, and look up a wallet token by its last digits. Each method runs
 * inside Promise.async and gets the shared client from getClient. It sends requests built with
 * ApiCallBuilder, whose runner and methodKey differ per call, and blocks in awaitTask for each
 * Task result. The client is built on first use from the React context and reused after that.
 * tokenCreate, and the error path of deviceIdGet, also take the current activity from that
 * context.
 */
package com.jalderix.nitro.galtedex

import android.app.Activity
import androidx.annotation.Keep
import apicall.ApiCallBuilder
import app.bridge.util.awaitTask
import app.ui.PackageFactory
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.Task
import com.jalderix.nitro.core.Promise
import handlers.MultiRoleHandler
import observers.NoopObserver
import runners.ClientCallRunner
import tokens.TokenListRunner
import walletapi.WalletApis
import walletapi.WalletClient
import walletapi.WalletFeatures
import walletclient.WalletApiClient

/**
 * Google Pay push-provisioning module; all calls go through a lazily created wallet client.
 */
@Keep
class HybridGooglePayProvisioningModule : HybridGooglePayProvisioningModuleSpec() {
    /**
     * Cached client; null until the first getClient call and never cleared afterwards.
     */
    private var mClient: WalletClient? = null

    /**
     * Returns the cached client, or builds one from PackageFactory.reactContext; if that context
     * is null the !! throws inside the calling method's async block.
     */
    internal fun getClient(): WalletClient {
        mClient?.let { return it }

        val newClient =
            WalletApiClient(
                PackageFactory.reactContext!!,
                null,
                WalletApis.api,
                com.google.android.gms.common.api.Api.ApiOptions.NO_OPTIONS,
                com.google.android.gms.common.api.GoogleApi.Settings.DEFAULT_SETTINGS
            )
        mClient = newClient
        return newClient
    }

    /**
     * Sends two calls in sequence and waits for each. The first result becomes deviceId and the
     * second becomes walletId. Both go into GooglePayProvisioningDeviceId with walletId first. A
     * null result from either call makes its !! throw.
     */
    override fun deviceIdGet(): Promise<GooglePayProvisioningDeviceId> {
        return Promise.async {
            val client = getClient()
            try {
                val getStableHardwareIdTask: Task<*> =
                    (client as WalletApiClient).e(0, ApiCallBuilder.create().apply {
                        runner = ClientCallRunner(client, 8)
                        methodKey = 2109
                    }.build())
                // awaitTask blocks this async block until the Task finishes, and the cast accepts
                // only a String or null result.
                val deviceId: String? = awaitTask(getStableHardwareIdTask) as String?

                val getActiveWalletIdTask: Task<*> =
                    (client as WalletApiClient).e(0, ApiCallBuilder.create().apply {
                        runner = NoopObserver(client)
                        methodKey = 2103
                    }.build())
                val walletId: String? = awaitTask(getActiveWalletIdTask) as String?

                return@async GooglePayProvisioningDeviceId(walletId!!, deviceId!!)
            } catch (e: ApiException) {
                // For status 15002, start the follow-up call with the current activity; the error is still thrown
                if (e.statusCode == 15002) {
                    val payProvisioningActivity: Activity? = PackageFactory.reactContext?.currentActivity

                    (client as WalletApiClient).e(0, ApiCallBuilder.create().apply {
                        runner = MultiRoleHandler(payProvisioningActivity!!, 22)
                        methodKey = 2112
                    }.build())
                }
                // The follow-up Task is not awaited, so the original ApiException is rethrown at
                // once. Any other status code goes straight to this rethrow.
                throw e
            }
        }
    }


    override fun tokenCreate(params: GooglePayProvisioningTokenCreateParams): Promise<Unit> {
        return Promise.async {
            // UserAddress takes its values by position. Fields the params do not carry are passed
            // as null, and the flag is passed as false.
            val userAddress = UserAddress(
                params.userAddress.name,
                params.userAddress.address1,
                params.userAddress.address2,
                null,
                null,
                null,
                params.userAddress.administrativeArea,
                params.userAddress.locality,
                params.userAddress.countryCode,
                params.userAddress.postalCode,
                null,
                params.userAddress.phoneNumber,
                false,
                null,
                null
            )
            // opaquePaymentCard is turned into bytes with Kotlin's toByteArray, which encodes as
            // UTF-8. The integer arguments and the empty IntArray are fixed values that do not
            // depend on params.
            val request = PushTokenizeRequest(
                4,
                4,
                params.opaquePaymentCard.toByteArray(),
                params.lastDigits,
                params.displayName,
                userAddress,
                false,
                IntArray(0),
                null
            )
            // The returned Task is awaited, so the promise rejects when the wallet refuses the
            // request.
            val client = getClient()
            // The activity is read just before the request is built. If no activity is current,
            // the !! below throws before any request is sent.
            val payProvisioningActivity: Activity? = PackageFactory.reactContext?.currentActivity
            awaitTask((client as WalletApiClient).e(0, ApiCallBuilder.create().apply {
                runner = io.sentry.internal.debugmeta.c_2(21, request, payProvisioningActivity!!)
                methodKey = 2106
            }.build()))
        }
    }

    /**
     * Lists the tokens with a single call that also declares the tokenListing feature. It then
     * scans the list in order and returns the first entry whose c equals lastDigits as an exact
     * string match.
     */
    override fun tokenStatusGet(lastDigits: String): Promise<GooglePayProvisioningTokenInfo> {
        return Promise.async {
            val client = getClient() as WalletApiClient

            val listTokensTask: Task<*> = client.e(0, ApiCallBuilder.create().apply {
                runner = TokenListRunner(client)
                features = arrayOf(WalletFeatures.tokenListing)
                methodKey = 2163
            }.build())

            // This cast throws if the Task result is not a List. Each element is also cast to
            // TokenInfo below, so a different element type throws there too.
            val tokenList: List<*> = awaitTask(listTokensTask) as List<*>
            for (i in tokenList.indices) {
                val tokenInfo: TokenInfo = tokenList[i] as TokenInfo
                if (tokenInfo.c == lastDigits) {
                    return@async GooglePayProvisioningTokenInfo.Second(GooglePayProvisioningTokenInfoFound(
                        true,
                        tokenInfo.issuerTokenId,
                        tokenInfo.g.toDouble()
                    ))
                }
            }

            // With no match, including an empty list, the First variant carrying false is
            // returned.
            return@async GooglePayProvisioningTokenInfo.First(GooglePayProvisioningTokenInfoNotFound(false))
        }
    }

    companion object {
        const val LOG_TAG = "GooglePayProvisioning"
        const val REQUEST_CODE_CREATE_WALLET = 2001
    }
}
