/*
 * Tests the settings screen against an AuthServer in three states. Signed in, it loads the
 * two-factor state and the logout times, and a time picked from the dialog is both sent and stored
 * in preferences. Signed out, the security rows are hidden and no security request is made. With a
 * PIN enabled and biometrics available, the touch-ID row shows until a result comes back for
 * request code 2.
 */
package com.galtedex.ui.account.settings

import android.app.Activity
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog

/**
 * Settings against the local server: the two-factor state it loads and a logout time picked and
 * sent; signed out, the security rows are hidden and nothing is asked.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun loadsTwoFactorStateAndSendsALogoutTime() {
        server = AuthServer(mapOf(
            "v2/settings/security" to """{"status":200,"response":{"twoFactorEnabled":true,"twoFactorSecret":"","twoFactorQrUrl":""}}""",
            "v2/common/logoutTimes" to """{"status":200,"response":["never","30 min","1 hour"]}""",
        )).start()
        App.getSession().setToken("session-1")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val twoFactor = activity.findViewById<TextView>(R.id.tv_authenticator_status)!!
        // A twoFactorEnabled value of true reads "On" on this screen.
        waitFor { twoFactor.text.toString() == "On" }
        // The three times must be in the view model before the row is tapped, so the dialog has
        // them to list.
        waitFor { activity.getViewModel().logoutTimes.value!!.size == 3 }

        activity.findViewById<View>(R.id.tv_logout_time)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of ["never", "30 min", "1 hour"] is "1 hour".
        dialog.listView.performItemClick(null, 2, 2)

        val status = activity.findViewById<TextView>(R.id.tv_logout_time_status)!!
        waitFor { status.text.toString() == "1 hour" }
        // The form body encodes the space as %20.
        assertEquals("logoutTime=1%20hour", server.request("v2/settings/general")!!.body.readUtf8())
        // The chosen value is also kept under the key "preference_logout_time".
        assertEquals("1 hour", App.appComponent().preferences().sharedPreferences.getString("preference_logout_time", null))
    }

    @Test
    fun signedOutTheSecurityRowsAreHidden() {
        // No session token is set in this test.
        server = AuthServer(emptyMap()).start()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_change_password)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sw_pin)!!.visibility)
        // The pause gives a request time to arrive before the test asserts that none was made.
        Thread.sleep(200)
        assertNull(server.request("v2/settings/security"))
    }

    @Test
    fun aSuccessfulResultKeepsTheTouchIdRowsHidden() {
        server = AuthServer(emptyMap()).start()
        App.getSession().setToken("session-1")
        App.pinStorage().savePinCode("1234")
        App.pinStorage().setPinCodeEnabled(true)
        // Biometrics are reported as available, and together with the token and the enabled PIN
        // the touch-ID row is visible.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_touch_id)!!.visibility)
        // back from the authenticator screen (request 2) with a result: the security section is hidden
        controller.pause()
        // onActivityResult is called directly between pause and resume, the order in which a
        // result reaches an activity that is returning to the front.
        activity.onActivityResult(2, Activity.RESULT_OK, null)
        controller.resume()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_touch_id)!!.visibility)
    }
}
