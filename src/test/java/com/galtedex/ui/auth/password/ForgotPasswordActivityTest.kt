/*
 * Opens the forgot-password screen with an "email" extra and expects the field to be filled with
 * it. The test then sets the three captcha answers on the activity and fires the captcha listener,
 * which must send the reset request to the local server, show the confirmation toast and close the
 * screen.
 */
package com.galtedex.ui.auth.password

import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import com.galtedex.ui.auth.password.forgot.ForgotPasswordActivity
import com.galtedex.uikit.BaseInputField
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Forgot password: the e-mail passed by the sign-in screen fills the field; when the captcha
 * reports a passed round (the SDK's success callback), the reset mail is asked of the local server
 * and the screen says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {
    /**
     * Assigned at the start of the only test, so tearDown always has a server to shut down.
     */
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aPassedCaptchaSendsTheResetMail() {
        server = AuthServer(emptyMap()).start()
        val intent = android.content.Intent(App.getInstance(), ForgotPasswordActivity::class.java).putExtra("email", "user@example.com")
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<BaseInputField>(R.id.password_input_email)!!.text.toString() == "user@example.com")

        // The answers are set before the callback runs, because the request built from that
        // callback carries them; "c1" appears as geetest_challenge.
        activity.challenge = "c1"; activity.validate = "v1"; activity.seccode = "s1"
        activity.geetestConfig.listener.h("{}")

        // The request and the close happen asynchronously, so the test waits until the activity is
        // finishing before it reads what was sent.
        waitFor { activity.isFinishing }
        val sent = server.request("v2/password/email")!!.body.readUtf8()
        // The e-mail arrives URL-encoded, with "@" as %40.
        assertTrue(sent, sent.contains("email=user%40example.com") && sent.contains("geetest_challenge=c1"))
        assertTrue(ShadowToast.getTextOfLatestToast() == "The request has been sent")
    }
}
