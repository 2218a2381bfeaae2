/*
 * Drives the cookie-manager, payment, pay-button-constants and wallet-connect modules through
 * their bridge methods, with RecordingPromise capturing each resolve or reject so a test can check
 * the value, the code or whether anything settled. Answers that arrive on the main looper are
 * awaited with idle(). The payment flow needs a host activity reported to reactContext before a
 * sheet can open, and its results are played back through reactContext.onActivityResult, as the
 * React host does.
 */
package com.galtedex.whitebitu.specs

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.elmevio.GooglePayButtonConstantsModule
import com.elmevio.MakePaymentModule
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.galtedex.whitebitu.ModuleTestBase
import com.galtedex.whitebitu.RecordingPromise
import com.galtedex.whitebitu.ShadowArguments
import com.google.android.gms.wallet.PaymentData
import com.lorrivel.reactnativecookiemanager.CookieManagerModule
import com.walletconnect.reactnativemodule.RNWalletConnectModuleModule
import com.walletconnect.reactnativemodule.RNWalletConnectPayModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cookie-manager, make-payment and wallet-connect modules, built as their packages build them
 * (TypedReactPackage 4 and 7, the wallet-connect package) and called through their specs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
class SpecModulesTest : ModuleTestBase() {

    /**
     * Runs everything queued on Robolectric's main looper, so callbacks posted there have settled
     * their promises before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun cookieManagerSetsAndReadsCookies() {
        val cookies = CookieManagerModule(reactContext)
        val url = "https://example.com"
        // One cookie comes from a map of attributes and one from a response header string; both
        // must land in the same store for the read below.
        cookies.setCookie(url, JavaOnlyMap.of("name", "session", "value", "s1", "path", "/"), null, RecordingPromise())
        cookies.setFromResponse(url, "theme=dark", RecordingPromise())

        // getCookies resolves a map keyed by cookie name whose entries are maps holding the value,
        // so both cookies are looked up by name.
        val read = RecordingPromise().also { cookies.getCookies(url, false, it) }
        val map = read.value as ReadableMap
        assertEquals("s1", map.getMap("session")!!.getString("value"))
        assertEquals("dark", map.getMap("theme")!!.getString("value"))

    }

    @Test
    fun cookieManagerRefusesACookieWithoutNameAndGetAll() {
        val cookies = CookieManagerModule(reactContext)
        val invalid = RecordingPromise().also { cookies.setCookie("https://example.com", JavaOnlyMap.of("value", "v"), true, it) }
        val all = RecordingPromise().also { cookies.getAll(true, it) }
        assertEquals(CookieManagerModule.INVALID_COOKIE, invalid.code)
        assertEquals(CookieManagerModule.NOT_SUPPORTED, all.code)
    }

    @Test
    fun makePaymentAsksTheWalletAndReturnsThePaymentSheetsAnswer() {
        val pay = MakePaymentModule(reactContext)
        val request = JavaOnlyMap.of("apiVersion", 2, "environment", "TEST")
        // The readiness answer arrives only after idle(); with no wallet answering ready under
        // Robolectric it resolves false rather than rejecting.
        val ready = RecordingPromise().also { pay.isReadyToPay(request, it) }
        idle()
        assertEquals(false, ready.value)

        // No host activity has resumed yet, so the call rejects at once with NO_ACTIVITY.
        val noActivity = RecordingPromise().also { pay.loadPaymentData(request, it) }
        assertEquals(MakePaymentModule.NO_ACTIVITY, noActivity.code)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also { reactContext.onHostResume(it) }
        val paid = RecordingPromise().also { pay.loadPaymentData(request, it) }
        idle()
        // The sheet's answer is PaymentData put into an Intent; the module resolves its JSON
        // unchanged.
        val result = Intent().also { PaymentData.fromJson("""{"apiVersion":2}""").putIntoIntent(it) }
        reactContext.onActivityResult(activity, MakePaymentModule.LOAD_PAYMENT_DATA_REQUEST_CODE, Activity.RESULT_OK, result)
        assertEquals("""{"apiVersion":2}""", paid.value)

        // Even without an idle() first, a RESULT_CANCELED with no data reaches this pending call
        // and rejects it with CANCELED.
        val cancelled = RecordingPromise().also { pay.loadPaymentData(request, it) }
        reactContext.onActivityResult(activity, MakePaymentModule.LOAD_PAYMENT_DATA_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        assertEquals(MakePaymentModule.CANCELED, cancelled.code)
    }

    @Test
    fun payButtonConstantsAreLoadedSynchronously() {
        // loadConstants returns the table synchronously, with no promise; these two entries pin
        // its values.
        val constants = GooglePayButtonConstantsModule(reactContext).loadConstants()
        assertEquals(1, constants.getMap("Themes")!!.getInt("Dark"))
        assertEquals(6, constants.getMap("Types")!!.getInt("Pay"))
    }

    @Test
    fun walletConnectTellsInstalledWalletsAndHasNoPayService() {
        val module = RNWalletConnectModuleModule(reactContext)
        assertEquals(reactContext.packageName, module.constants!!["applicationId"])
        val before = RecordingPromise().also { module.isAppInstalled("io.metamask", it) }
        // Installing the package in the shadow package manager between the two calls is what turns
        // the answer from false to true.
        shadowOf(reactContext.packageManager).installPackage(PackageInfo().apply { packageName = "io.metamask" })
        val after = RecordingPromise().also { module.isAppInstalled("io.metamask", it) }
        // A URL-like string is no installed package name, so it answers false.
        val link = RecordingPromise().also { module.isAppInstalled("metamask://wc", it) }
        assertEquals(false, before.value)
        assertEquals(true, after.value)
        assertEquals(false, link.value)

        // The pay module rejects with NOT_AVAILABLE straight away, so the promise has settled
        // without any idle().
        val pay = RecordingPromise().also { RNWalletConnectPayModule(reactContext).getPaymentOptions("wc:pay", it) }
        assertEquals(RNWalletConnectPayModule.NOT_AVAILABLE, pay.code)
        assertTrue(pay.settled)
    }
}
