/*
 * Launches the PIN screen with a "state" extra that picks its mode, then types digits by clicking
 * keypad buttons. In set mode, the same four digits typed twice are stored and enabled, and the
 * screen finishes with RESULT_OK. In enter mode, with a PIN already stored, a wrong PIN adds to
 * the attempt counter and the screen stays open.
 */
package com.galtedex.ui.account.pincode

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.galtedex.App
import com.galtedex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The PIN screen as the login and settings screens open it (the "state" extra). */
@RunWith(RobolectricTestRunner::class)
class PinCodeActivityTest {

    /**
     * Only the digits 0 to 4 are mapped, so type() throws through getValue for any other digit.
     */
    private val keys = mapOf(
        '0' to R.id.pin_tap_zero, '1' to R.id.pin_tap_one, '2' to R.id.pin_tap_two,
        '3' to R.id.pin_tap_three, '4' to R.id.pin_tap_four,
    )

    private fun launch(state: Int): PinCodeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PinCodeActivity::class.java)
            .putExtra("state", state)
        return Robolectric.buildActivity(PinCodeActivity::class.java, intent).setup().get()
    }

    private fun type(activity: PinCodeActivity, digits: String) {
        // Each digit clicks its own keypad button and no submit button is pressed, so the screen
        // acts once the fourth digit is typed.
        digits.forEach { activity.findViewById<TextView>(keys.getValue(it))!!.performClick() }
    }

    @Test
    fun settingAPinTwiceStoresItAndReturnsOk() {
        val activity = launch(PinCodeActivity.SET_PINCODE)
        type(activity, "1234")
        assertEquals("Repeat the PIN code", activity.findViewById<TextView>(R.id.title_pin_code)!!.text.toString())
        type(activity, "1234")

        assertEquals("1234", App.pinStorage().getPinCode())
        assertTrue(App.pinStorage().isPinCodeEnabled())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aWrongPinCountsTheAttemptAndSaysHowManyAreLeft() {
        App.pinStorage().savePinCode("1234")
        val activity = launch(PinCodeActivity.ENTER_PINCODE)
        type(activity, "4321")

        // One attempt is used and four are left after a single wrong PIN.
        assertEquals("Wrong PIN code. Attempts left: 4", ShadowToast.getTextOfLatestToast())
        assertEquals(1, App.appComponent().preferences().getPinAttempts())
        assertFalse(activity.isFinishing)
    }
}
