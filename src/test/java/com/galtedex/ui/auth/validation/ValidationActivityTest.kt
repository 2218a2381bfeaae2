/*
 * Types a code one digit per field on the two-factor screen and presses confirm. A full code must
 * be posted as "totp" to the local API, then a PIN screen is started for a result, and its
 * RESULT_OK opens the main screen with storage unlocked. A five-digit code must be refused with a
 * toast and start nothing.
 */
package com.galtedex.ui.auth.validation

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import app.core.ui.auth.validation.CodeTextWatcher
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The two-factor code: sent to the server, then the PIN, then the main screen; an incomplete code is refused. */
@RunWith(RobolectricTestRunner::class)
class ValidationActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Digit i goes into the field CodeTextWatcher.FIELDS[i], so "123456" fills fields 0 to 5 and
     * "12345" leaves the last field empty.
     */
    private fun enter(code: String): ValidationActivity {
        val activity = Robolectric.buildActivity(ValidationActivity::class.java).setup().get()
        code.forEachIndexed { i, digit -> activity.findViewById<EditText>(CodeTextWatcher.FIELDS[i]).setText(digit.toString()) }
        activity.findViewById<TextView>(R.id.button_code_confirm).performClick()
        return activity
    }

    @Test
    fun theCodeTakenAsksForThePinThenOpensTheMainScreen() {
        // The validate call is answered with an empty object before the code is entered.
        api.answer("/api/v2/2fa/validate", "{}")

        val activity = enter("123456")

        // The code is sent as a form body holding only totp=123456.
        assertEquals("totp=123456", api.next("/api/v2/2fa/validate").body.readUtf8())
        // The PIN screen starts only after the API's answer is handled, so the test waits for it.
        api.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pin = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.galtedex.ui.account.pincode.PinCodeActivity", pin.intent.component!!.className)
        assertEquals(53, pin.requestCode)
        assertEquals(0, pin.intent.getIntExtra("state", -1))

        // Accepting the PIN must open the main screen and leave storage unlocked.
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, null)
        assertEquals("com.galtedex.ui.main.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(App.component().storage().isLocked())
    }

    @Test
    fun anIncompleteCodeIsRefusedOnTheScreen() {
        val activity = enter("12345")

        // The code is refused on the screen itself, so no PIN screen is started.
        assertEquals("Enter the 6-digit code", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
