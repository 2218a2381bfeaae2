/*
 * Runs the two-factor settings screen against an AuthServer that reports two-factor as enabled.
 * Once the status reads "Active", the test taps the toggle twice. The first tap, with no code
 * entered, must be refused on the screen without any request. The second, after a six-digit code
 * is set, must post the code, finish the screen with RESULT_OK and empty the stored session token.
 */
package com.galtedex.ui.account.authenticator

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import com.galtedex.uikit.PinCodeInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Two-factor settings against the local server: the state it loads; a tap without a full code is
 * refused on the screen; with the authenticator's code, turning it off is sent and the stored
 * session wiped.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun turnsTwoFactorOffWithTheAuthenticatorsCode() {
        server = AuthServer(mapOf(
            "v2/settings/security" to """{"status":200,"response":{"twoFactorEnabled":true,"twoFactorSecret":"JBSWY3DPEHPK3PXP","twoFactorQrUrl":"otpauth://totp/x"}}""",
        )).start()
        App.getSession().setToken("session-1")
        val activity = Robolectric.buildActivity(AuthenticatorActivity::class.java).setup().get()
        val status = activity.findViewById<TextView>(R.id.tv_status)!!
        waitFor { status.text.toString() == "Active" }
        // With twoFactorEnabled true, the copy and generate section stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cl_code_copy_generate)!!.visibility)

        val toggle = activity.findViewById<TextView>(R.id.tv_enable_disable)!!
        toggle.performClick()
        assertEquals("Invalid input data", ShadowToast.getTextOfLatestToast())
        // server.request gives null for a path that was never asked for, which shows the refusal
        // stayed on the screen.
        assertEquals(null, server.request("v2/settings/2fa/toggle"))

        activity.findViewById<PinCodeInput>(R.id.et_your_2fa_code)!!.setPin("123456")
        toggle.performClick()
        waitFor { activity.isFinishing }
        // The code is sent as a form field named totp.
        assertEquals("totp=123456", server.request("v2/settings/2fa/toggle")!!.body.readUtf8())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("", App.getSession().getToken())
    }
}
