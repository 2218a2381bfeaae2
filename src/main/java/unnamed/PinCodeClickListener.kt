/*
 * Turns taps on the PIN screen's keys into PIN edits on the activity. Digits are added through
 * handlePinDigit only while the PIN has fewer than 4 digits, and delete redraws the four dots from
 * the digits that remain.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.galtedex.android.R
import com.galtedex.ui.account.pincode.PinCodeActivity

/**
 * The PIN screen's keys, by the code the screen gives each: 0 is the digit 0, 1 deletes the last
 * digit, 2 skips setting a PIN, 3 asks for the biometric prompt, 4 to 12 are the digits 1 to 9.
 */
class PinCodeClickListener(private val code: Int, private val activity: PinCodeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        when (code) {
            0 -> if (activity.pin.length < 4) PinCodeActivity.handlePinDigit(activity, "0")
            1 -> deleteLast()
            2 -> {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            3 -> activity.startBiometricAuth()
            in 4..12 -> if (activity.pin.length < 4) PinCodeActivity.handlePinDigit(activity, (code - 3).toString())
        }
    }

    private fun deleteLast() {
        // Deleting from an empty PIN does nothing.
        if (activity.pin.isEmpty()) return
        val kept = activity.pin.dropLast(1)
        // All dots are cleared and then the kept digits are redrawn; for example, "123" becomes
        // "12" and only the first two dots stay selected.
        activity.clearPinDots()
        activity.pin = kept
        val dots = intArrayOf(R.id.pin_icon_one, R.id.pin_icon_two, R.id.pin_icon_three, R.id.pin_icon_four)
        for (i in kept.indices) {
            activity.findViewCached<AppCompatImageView>(dots[i])?.setImageResource(R.drawable.pin_point_selected)
        }
    }
}
