/*
 * Drives the sign-in screen through Robolectric against an AuthServer. A successful sign-in is
 * checked by its encoded form and signed headers, by the stored token and by the PIN screen it
 * opens; feeding back that screen's result closes sign-in. A refused sign-in must show the
 * server's message, and a leftover click blocker must not remain after returning from the
 * forgot-password screen.
 */
package com.galtedex.ui.auth.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.ui.auth.login.LoginPresenter
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.account.pincode.PinCodeActivity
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
import org.robolectric.Shadows.shadowOf

/** Sign-in with e-mail and password against the local server, then the new PIN that closes it; and a refusal. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * This is nullable so that tearDown can skip the shutdown when a test failed before any server
     * was started.
     */
    private var server: AuthServer? = null

    @After
    fun tearDown() {
        server?.shutdown()
    }

    /**
     * The screen goes through setup, so it is created, started and resumed. The fields are then
     * filled, and the button must already be enabled before it is clicked, so a form rule that
     * blocks sign-in fails here rather than as a missing request.
     */
    private fun signIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<BaseInputField>(R.id.login_input_email).setText(email)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        val button = activity.findViewById<TextView>(R.id.button_login)
        assertTrue("sign-in enabled", button.isEnabled)
        button.performClick()
        return activity
    }

    @Test
    fun signsInStoresTheSessionAndAsksForANewPin() {
        server = AuthServer(mapOf("api/v1/encryption/login" to """{"status":200,"response":{},"_token":"session-1"}""")).start()

        val activity = signIn("user@example.com", "Secret123!")

        // The sign-in runs asynchronously, so the stored token is awaited; "session-1" comes from
        // the answer's "_token" field.
        waitFor { App.getSession().getToken() == "session-1" }
        val login = server!!.request("api/v1/encryption/login")!!
        val form = login.body.readUtf8()
        // The form is URL-encoded, so "@" arrives as %40 and "!" as %21.
        assertTrue(form, form.contains("email=user%40example.com") && form.contains("password=Secret123%21"))
        // The expected hash is rebuilt from the request's own timestamp header plus the e-mail, so
        // the check does not depend on the clock.
        assertEquals(LoginPresenter.hash(login.getHeader("mobile-timestamp") + "user@example.com"), login.getHeader("mobile-hash"))
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PinCodeActivity::class.java.name, next.intent.component!!.className)
        assertEquals(0, next.intent.getIntExtra("state", -1))
        assertEquals(53, next.requestCode)

        // Returning RESULT_OK from the PIN screen must finish sign-in with RESULT_OK and leave the
        // verification state set.
        shadowOf(activity).receiveResult(next.intent, android.app.Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(com.app.common.security.VerificationStateHolder.isVerified)
    }

    @Test
    fun aRefusedSignInShowsTheServersErrorAndAShortPasswordItsRule() {
        server = AuthServer(mapOf("api/v1/encryption/login" to
            """{"status":422,"response":null,"errors":{"password":["Wrong e-mail or password"]}}""")).start()

        val activity = signIn("user@example.com", "Secret123!")

        val label = activity.findViewById<TextView>(R.id.tv_error_label)
        waitFor { label.text.toString() == "Wrong e-mail or password" }
        // After a refusal, no token is stored and no further screen is started.
        assertEquals("", App.getSession().getToken())
        assertNull(shadowOf(activity).nextStartedActivity)

        val password = activity.findViewById<EditText>(R.id.et_password)
        // "short" has 5 characters, under the minimum of 8. The button is disabled as soon as the
        // text changes, but the rule's message appears only when the field loses focus, which is
        // simulated by calling its listener directly.
        password.setText("short")
        assertFalse(activity.findViewById<TextView>(R.id.button_login).isEnabled)
        password.onFocusChangeListener.onFocusChange(password, false)
        assertEquals("At least 8 characters", label.text.toString())
    }

    @Test
    fun comingBackFromForgotPasswordLeavesTheFormUsable() {
        server = AuthServer(emptyMap()).start()
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<TextView>(R.id.button_forgot_password).performClick()
        controller.pause().resume()
        // After pausing and resuming, the click blocker must be gone and a valid form must enable
        // sign-in again.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.click_blocker).visibility)
        activity.findViewById<BaseInputField>(R.id.login_input_email).setText("user@example.com")
        activity.findViewById<EditText>(R.id.et_password).setText("Secret123!")
        assertTrue(activity.findViewById<TextView>(R.id.button_login).isEnabled)
    }
}
