/*
 * Fills the registration form and checks that sign-up is enabled only once both checkboxes are
 * ticked. On click, the captcha registration is asked of the local server, but the round cannot be
 * passed, so a toast reports it, registration is never posted and the form stays usable. A second
 * test checks the e-mail field's error for a malformed value and for an empty one.
 */
package com.galtedex.ui.auth.registration

import android.widget.CheckBox
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.ui.auth.AuthServer
import com.galtedex.ui.auth.AuthServer.Companion.waitFor
import com.galtedex.uikit.BaseInputField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Registration: the form's rules enable sign-up; the captcha round (which can't be passed here)
 * is asked of the local server and refused, so nothing is registered; a wrong e-mail shows its error.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {
    private lateinit var server: AuthServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun signUpRunsTheCaptchaRoundWhichIsRefused() {
        // The answer to the captcha registration is "success":1 with a challenge, so the round
        // starts but is never completed.
        server = AuthServer(mapOf("v2/geetest/register" to """{"success":1,"challenge":"c1","gt":"g1"}""")).start()
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val signUp = activity.findViewById<TextView>(R.id.button_sign_up)!!

        activity.findViewById<BaseInputField>(R.id.login_input_email)!!.setText("new@example.com")
        activity.findViewById<BaseInputField>(R.id.login_input_password)!!.setText("Secret123!")
        activity.findViewById<BaseInputField>(R.id.login_input_confirm_password)!!.setText("Secret123!")
        activity.findViewById<CheckBox>(R.id.button_policy)!!.isChecked = true
        // With only the policy box ticked, sign-up stays disabled; it is enabled only after the
        // warning box is ticked too.
        assertFalse(signUp.isEnabled)
        activity.findViewById<CheckBox>(R.id.button_warning)!!.isChecked = true
        assertTrue(signUp.isEnabled)

        signUp.performClick()
        // The toast appears asynchronously after the captcha request, so it is awaited before the
        // requests are inspected.
        waitFor { ShadowToast.getTextOfLatestToast() == "The captcha was not passed" }
        assertTrue(server.request("v2/geetest/register") != null)
        // No registration request must follow a failed captcha round, and the button and the
        // entered e-mail must remain for another try.
        assertNull(server.request("api/v1/encryption/registration"))
        assertTrue(signUp.isEnabled)
        assertEquals("new@example.com", activity.email)
    }

    @Test
    fun aWrongEmailShowsItsError() {
        server = AuthServer(emptyMap()).start()
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val email = activity.findViewById<BaseInputField>(R.id.login_input_email)!!

        email.setText("not-an-address")
        // A malformed address and an empty field give two different messages, and the error is
        // checked right after each text change.
        assertEquals("Incorrect e-mail", email.getError())
        email.setText("")
        assertEquals("Fill in this field", email.getError())
    }
}
