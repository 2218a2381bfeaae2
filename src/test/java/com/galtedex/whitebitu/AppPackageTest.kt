/*
 * Creates each native module through AppPackage on the React context from ModuleTestBase and calls
 * its methods directly with a RecordingPromise, as the bridge would. Work that a module posts to
 * the main looper or to other threads is awaited by idling the looper, sometimes in a polling loop
 * with a deadline. Modules that need a current activity get a plain activity resumed on the React
 * context. AppContainer's static callbacks are cleared after each test.
 */
package com.galtedex.whitebitu

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Looper
import android.view.WindowManager
import com.facebook.react.bridge.JavaOnlyArray
import com.galtedex.ui.widget.AppContainer
import com.galtedex.whitebitu.clearCache.ClearCacheModule
import com.galtedex.whitebitu.risk.RiskHelperModule
import com.galtedex.whitebitu.utils.checkupdate.CheckUpdateModule
import com.galtedex.whitebitu.utils.cookie.CookieModule
import com.galtedex.whitebitu.utils.cookie.UserPreferencesCookieJar
import com.galtedex.whitebitu.utils.screenCapture.ScreenshotModule
import com.galtedex.whitebitu.utils.security.SecurityModule
import com.galtedex.whitebitu.utils.update.prefs.UserPreferences
import com.galtedex.whitebitu.utils.widget.WidgetModule
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import java.io.File
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Each module of AppPackage, called as JavaScript calls it. */
@RunWith(RobolectricTestRunner::class)
class AppPackageTest : ModuleTestBase() {

    /**
     * Asks a fresh AppPackage for all its modules and keeps the single one of type T. The call
     * throws if there is none or more than one.
     */
    private inline fun <reified T : com.facebook.react.bridge.NativeModule> module(): T = moduleFrom<T>(AppPackage())

    /**
     * Runs a plain activity through its full setup and reports it to the React context as the
     * resumed host, which gives modules a current activity.
     */
    private fun resumeActivity(): Activity =
        Robolectric.buildActivity(Activity::class.java).setup().get().also { reactContext.onHostResume(it) }

    /**
     * These callbacks are static, so without this a lambda from one test would stay set in the
     * next, such as the widget test's lambda that captures a local.
     */
    @After
    fun clearCallbacks() {
        AppContainer.createWidgetCallback = null
        AppContainer.checkUpdateCallback = null
        AppContainer.startUpdateCallback = null
        AppContainer.isUpdateAvailableCallback = null
        AppContainer.updateResultCallback = null
    }

    @Test
    fun clearAppCacheEmptiesExternalCacheAndFilesButKeepsTheFolders() {
        val cache = reactContext.externalCacheDir!!
        val files = reactContext.getExternalFilesDir(null)!!
        // The nested file checks that subfolders are removed as well, because the cache's listing
        // must end up fully empty.
        File(cache, "img/a.png").apply { parentFile!!.mkdirs(); writeText("x") }
        File(files, "b.txt").writeText("y")

        module<ClearCacheModule>().clearAppCache()

        // The test does not assume deletion has finished when clearAppCache returns. It polls both
        // listings every 20 ms for up to five seconds, and the folders themselves must still exist
        // afterwards.
        val deadline = System.currentTimeMillis() + 5000
        while ((cache.list()!!.isNotEmpty() || files.list()!!.isNotEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(cache.isDirectory && cache.list()!!.isEmpty())
        assertTrue(files.isDirectory && files.list()!!.isEmpty())
    }

    @Test
    fun getDeviceSessionIdRejectsWithoutActivitySdkInstanceOrIdentificationServer() {
        val risk = module<RiskHelperModule>()
        val noActivity = RecordingPromise()
        // With no resumed activity, the rejection with code ACTIVITY_DOES_NOT_EXIST is already
        // recorded when the call returns, without any looper idle.
        risk.getDeviceSessionId("pk_key", true, noActivity)
        assertEquals("ACTIVITY_DOES_NOT_EXIST", noActivity.code)

        resumeActivity()
        val noKey = RecordingPromise()
        // Once an activity exists, a blank key makes SDK instance creation fail, and that
        // rejection arrives after a main-looper idle.
        risk.getDeviceSessionId(" ", true, noKey)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Error creating SDK instance", noKey.message)

        // No identification server is set: no session (RiskDeviceSessionTest has the one of a server).
        val noServer = RecordingPromise()
        risk.getDeviceSessionId("pk_key", true, noServer)
        // This path settles later, so the loop alternates idling the main looper with short sleeps
        // for at most ten seconds before the message is checked.
        val deadline = System.currentTimeMillis() + 10_000
        while (!noServer.settled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("Error device session id", noServer.message)
    }

    @Test
    fun checkUpdateAsksPlayAndStartsTheImmediateFlow() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The activity's helper is replaced by Play's FakeAppUpdateManager, marked as having an
        // update, so the module talks to the fake.
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2) }
        activity.helper = play
        val module = module<CheckUpdateModule>()

        val available = RecordingPromise().also { module.checkIsUpdateAvailable(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // startUpdateProcess is called only after the availability check has been idled to
        // completion, and the fake then shows the immediate flow.
        val result = RecordingPromise().also { module.startUpdateProcess(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, available.value)
        assertTrue(play.isImmediateFlowVisible)

        // The update promise is checked only after the activity receives this result. Delivering
        // request code 1 with RESULT_OK must resolve the promise with that same result code.
        shadowOf(activity).callOnActivityResult(1, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, result.value)
    }

    @Test
    fun withoutThePlayStoreNoUpdateIsAvailable() {
        // Here MainActivity keeps its own helper, and the availability check resolves false
        // instead of rejecting.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val available = RecordingPromise().also { module<CheckUpdateModule>().checkIsUpdateAvailable(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, available.value)
    }

    @Test
    fun cookiesResetAndroidKeepsOnlyUserDevice() {
        val module = module<CookieModule>()
        // Of the two stored cookies, only the one under the key userDevice may remain after the
        // reset, with its value unchanged.
        UserPreferences.saveCookies(mapOf("userDevice" to "userDevice=d1", "session" to "session=s1"))

        val promise = RecordingPromise().also { module.cookiesResetAndroid(it) }

        // The promise is settled as soon as cookiesResetAndroid returns, with no looper idle.
        assertTrue(promise.settled)
        assertEquals(mapOf("userDevice" to "userDevice=d1"), UserPreferences.getCookies())
    }

    @Test
    fun aHostOnlyCookieGoesBackOnlyToItsHost() {
        module<CookieModule>()
        UserPreferences.saveCookies(emptyMap())
        val jar = UserPreferencesCookieJar()
        val api = "https://api.example.com/".toHttpUrl()
        // The cookie has no Domain attribute, so OkHttp parses it as host-only. It must come back
        // for api.example.com and never for another host.
        jar.saveFromResponse(api, listOf(Cookie.parse(api, "session=s1")!!))
        assertEquals(listOf("session"), jar.loadForRequest(api).map { it.name })
        assertTrue(jar.loadForRequest("https://other.example.org/".toHttpUrl()).isEmpty())
    }

    @Test
    fun setSecureAndClearSecureToggleTheWindowFlag() {
        val activity = resumeActivity()
        val module = module<ScreenshotModule>()

        // Each call changes the resumed activity's window flags immediately, with no idle needed
        // before the flags are read.
        module.setSecure()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        module.clearSecure()
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun checkIsEmulatorReadsTheBuild() {
        val module = module<SecurityModule>()
        val device = RecordingPromise().also { module.checkIsEmulator(it) }
        // The first call sees Robolectric's default fingerprint. Setting this fingerprint between
        // the two calls flips the answer, so the check reads Build on every call.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:user/release-keys")
        val emulator = RecordingPromise().also { module.checkIsEmulator(it) }

        assertEquals(false, device.value)
        assertEquals(true, emulator.value)
    }

    @Test
    fun checkIsRootEnabledFindsARootManager() {
        // Registering a package under this name with the shadow package manager is enough for the
        // module to resolve true.
        shadowOf(reactContext.packageManager).installPackage(PackageInfo().apply { packageName = "eu.chainfire.supersu" })
        val promise = RecordingPromise().also { module<SecurityModule>().checkIsRootEnabled(it) }
        assertEquals(true, promise.value)
    }

    @Test
    fun createWidgetHandsTheMarketsToTheWidget() {
        var markets: List<String>? = null
        // The callback captures what the module hands over. The JavaScript array must arrive as a
        // Kotlin list of the same strings in the same order.
        AppContainer.createWidgetCallback = { markets = it }
        module<WidgetModule>().createWidget(JavaOnlyArray.of("BTC_USDT", "ETH_USDT"))
        assertEquals(listOf("BTC_USDT", "ETH_USDT"), markets)
    }
}
