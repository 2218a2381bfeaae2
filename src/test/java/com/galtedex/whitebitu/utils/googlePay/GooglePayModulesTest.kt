/*
 * Exercises GooglePayModule and the provisioning module taken from AppPackage, one
 * RecordingPromise per call. A host activity is resumed on reactContext before anything that opens
 * a wallet screen, and that screen's answer is played back through reactContext.onActivityResult
 * with a hand-built Intent. idle() lets callbacks queued on the main looper settle their promises.
 * paymentJson and paymentResult build the payment sheet's answer in the shape the module parses.
 */
package com.galtedex.whitebitu.utils.googlePay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.galtedex.whitebitu.AppPackage
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.RecordingPromise
import com.galtedex.whitebitu.ShadowArguments
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** GooglePayModule and WBGooglePayProvisioningModule, called as JavaScript calls them. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class GooglePayModulesTest : ModuleTestBase() {

    /**
     * Looks up the module of type T among those AppPackage provides, through ModuleTestBase's
     * moduleFrom.
     */
    private inline fun <reified T : com.facebook.react.bridge.NativeModule> module(): T = moduleFrom<T>(AppPackage())

    /**
     * Starts an Activity and reports it to reactContext as resumed, which makes it the current
     * activity the modules open wallet screens from.
     */
    private fun resumeActivity(): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { reactContext.onHostResume(it) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The token is JSON carried as text inside tokenizationData.token; the module parses it into
     * signature, protocolVersion and signedMessage.
     */
    private val token = """{"signature":"sig","protocolVersion":"ECv2","signedMessage":"msg"}"""

    private fun paymentResult(billing: Boolean) = Intent().also { PaymentData.fromJson(paymentJson(billing)).putIntoIntent(it) }

    /** The payment sheet's answer, as Google Pay API version 2 gives it. */
    private fun paymentJson(billing: Boolean): String {
        val info = org.json.JSONObject().put("cardDetails", "1234")
        // With billing set, the address carries only address1, countryCode and locality, enough to
        // check street and country.
        if (billing) info.put("billingAddress", org.json.JSONObject().put("address1", "1 Main St").put("countryCode", "US").put("locality", "Springfield"))
        return org.json.JSONObject().put("paymentMethodData", org.json.JSONObject()
            .put("info", info)
            .put("tokenizationData", org.json.JSONObject().put("token", token))).toString()
    }

    @Test
    fun isReadyToPayAnswersWhatTheWalletSays() {
        val pay = module<GooglePayModule>()
        // Without a resumed activity the check resolves false instead of rejecting.
        val noActivity = RecordingPromise().also { pay.isReadyToPay(it) }
        assertEquals(false, noActivity.value)

        resumeActivity()
        // Even with the production environment chosen, no wallet answers ready under Robolectric,
        // so the result after idle() is still false.
        pay.setProductionEnvironment(true)
        val ready = RecordingPromise().also { pay.isReadyToPay(it) }
        idle()
        assertEquals(false, ready.value)
    }

    @Test
    fun requestPaymentResolvesThePaymentTokenFromTheSheetsResult() {
        val pay = module<GooglePayModule>()
        val activity = resumeActivity()
        pay.isReadyToPay(RecordingPromise())
        idle()

        val promise = RecordingPromise().also { pay.requestPayment("10.50", "usd", "Shop", "us", it) }
        idle()
        // This result comes under request code 991; a result under another code leaves the request
        // pending, as the last step of the next test shows.
        reactContext.onActivityResult(activity, 991, Activity.RESULT_OK, paymentResult(billing = true))

        val map = promise.value as ReadableMap
        assertEquals("sig", map.getString("signature"))
        assertEquals("ECv2", map.getString("protocolVersion"))
        assertEquals("msg", map.getString("signedMessage"))
        // Only address1 is in the answer, so the street is "1 Main St" followed by two empty
        // comma-separated parts.
        assertEquals("1 Main St,,", map.getMap("billing")!!.getString("street"))
        assertEquals("US", map.getMap("billing")!!.getString("country"))
    }

    @Test
    fun requestPaymentRejectsCancelErrorAndBadInput() {
        val pay = module<GooglePayModule>()
        val noActivity = RecordingPromise().also { pay.requestPayment("1", "usd", "Shop", null, it) }
        assertEquals("NO_ACTIVITY", noActivity.code)

        val activity = resumeActivity()
        pay.isReadyToPay(RecordingPromise())
        // A negative price is rejected synchronously, with no activity result needed.
        val badPrice = RecordingPromise().also { pay.requestPayment("-1", "usd", "Shop", null, it) }
        assertEquals("PAYMENT_DATA_REQUEST_JSON", badPrice.code)

        val cancelled = RecordingPromise().also { pay.requestPayment("1", "usd", "Shop", null, it) }
        reactContext.onActivityResult(activity, 991, Activity.RESULT_CANCELED, null)
        assertEquals("PAYMENT_RESULT_CANCELED", cancelled.code)

        val failed = RecordingPromise().also { pay.requestPayment("1", "usd", "Shop", null, it) }
        // AutoResolveHelper stores the Status in the result Intent, and the rejection message
        // carries its status code, 17 here.
        val error = Intent().also { AutoResolveHelper.putStatusIntoIntent(it, Status(17)) }
        reactContext.onActivityResult(activity, 991, AutoResolveHelper.RESULT_ERROR, error)
        assertEquals("PAYMENT_RESULT_ERROR", failed.code)
        assertEquals("loadPaymentData failed. Error code: 17", failed.message)

        val otherRequest = RecordingPromise().also { pay.requestPayment("1", "usd", "Shop", null, it) }
        // A result for any other request code, 5 here, leaves the pending request unsettled.
        reactContext.onActivityResult(activity, 5, Activity.RESULT_CANCELED, null)
        assertFalse(otherRequest.settled)
    }

    @Test
    fun provisioningRejectsWhenNoWalletAnswers() {
        val provisioning = module<GooglePayProvisioningModule>()
        assertEquals("WBGooglePayProvisioningModule", provisioning.name)
        // With no wallet service under Robolectric, both queries fail, and after idle() their
        // promises are rejected with the ApiException itself.
        val device = RecordingPromise().also { provisioning.deviceIdGet(it) }
        val status = RecordingPromise().also { provisioning.tokenStatusGet("ref-1", it) }
        idle()
        assertTrue(device.error is ApiException)
        assertTrue(status.error is ApiException)
    }

    @Test
    fun tokenCreateHandsACompleteRequestToTheWalletAndRejectsAnIncompleteOne() {
        val provisioning = module<GooglePayProvisioningModule>()
        val address = JavaOnlyMap.of("address1", "1 Main St", "address2", "", "administrativeArea", "CA", "locality", "LA",
            "name", "Ann", "postalCode", "90001", "countryCode", "US", "phoneNumber", "+1555")
        val params = JavaOnlyMap.of("userAddress", address, "opaquePaymentCard", "opc", "displayName", "Card", "lastDigits", "4242")

        // With a host activity resumed, a request carrying address, card data, display name and
        // last digits is handed over without being rejected.
        resumeActivity()
        val handedOver = RecordingPromise().also { provisioning.tokenCreate(params, it) }
        assertNull(handedOver.error)

        val incomplete = RecordingPromise().also { provisioning.tokenCreate(JavaOnlyMap.of("displayName", "Card"), it) }
        assertTrue(incomplete.error is NullPointerException)
    }

    @Test
    fun tokenCreateResolvesWithTheIssuerTokenIdOfTheWalletsResult() {
        val provisioning = module<GooglePayProvisioningModule>()
        val address = JavaOnlyMap.of("address1", "1 Main St", "address2", "", "administrativeArea", "CA", "locality", "LA",
            "name", "Ann", "postalCode", "90001", "countryCode", "US", "phoneNumber", "+1555")
        val activity = resumeActivity()
        val promise = RecordingPromise().also {
            provisioning.tokenCreate(JavaOnlyMap.of("userAddress", address, "opaquePaymentCard", "opc", "displayName", "Card", "lastDigits", "4242"), it)
        }
        // Request code 99 with RESULT_OK settles the tokenCreate call, and the resolved value is
        // the result Intent's issuer token id extra.
        reactContext.onActivityResult(activity, 99, Activity.RESULT_OK, Intent().putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, "tok-1"))
        assertEquals("tok-1", promise.value)
    }
}
