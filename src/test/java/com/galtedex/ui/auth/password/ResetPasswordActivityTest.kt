/*
 * Opens the reset screen from a VIEW intent carrying a reset link and fills the e-mail and new
 * password. A first click must send nothing. The captcha answers are then written into the
 * activity's private fields, and a second click must post the e-mail, the link's token and the
 * password, then start the sign-in screen with the e-mail.
 */
package com.galtedex.ui.auth.password

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import com.galtedex.ui.auth.login.LoginActivity
import com.galtedex.ui.auth.password.reset.ResetPasswordActivity
import com.galtedex.uikit.BaseInputField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reset from the e-mail link: nothing is sent before a captcha round has passed; after one (its
 * three answers as the dialog hands them over), the new password goes with the link's token and
 * the sign-in screen opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    /**
     * The three fields are private to the activity, so reflection makes them accessible and sets
     * each one to its value.
     */
    private fun passCaptcha(activity: ResetPasswordActivity) {
        for ((field, value) in listOf("geetestChallenge" to "c1", "geetestValidate" to "v1", "geetestSeccode" to "s1")) {
            ResetPasswordActivity::class.java.getDeclaredField(field).apply { isAccessible = true }.set(activity, value)
        }
    }

    @Test
    fun resetsThePasswordWithTheLinksToken() {
        server = AuthServer(emptyMap()).start()
        // The link's last path segment, "tok123", is the token expected in the request later on.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/password/reset/tok123")).putExtra("action", 1)
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, link).setup().get()
        val button = activity.findViewById<TextView>(R.id.button_sign_up)!!
        assertEquals("CONFIRM RESET", button.text.toString())
        activity.findViewById<BaseInputField>(R.id.input_email_or_old_password)!!.setText("user@example.com")
        activity.findViewById<BaseInputField>(R.id.input_confirm_password)!!.setText("NewSecret1!")

        button.performClick()
        // A request that must not happen leaves nothing to wait for, so a fixed pause gives it
        // time to show up before its absence is asserted.
        Thread.sleep(200)
        assertNull(server.request("v2/password/clearData"))

        passCaptcha(activity)
        button.performClick()
        // The reset is sent asynchronously; the screen finishing marks the end of it.
        waitFor { activity.isFinishing }
        val sent = server.request("v2/password/clearData")!!.body.readUtf8()
        // The password "NewSecret1!" arrives URL-encoded as NewSecret1%21, next to token=tok123.
        assertTrue(sent, sent.contains("email=user%40example.com") && sent.contains("token=tok123") && sent.contains("password=NewSecret1%21"))
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("user@example.com", login.getStringExtra("email"))
    }
}
