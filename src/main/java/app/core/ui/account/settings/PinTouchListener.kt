/*
 * Turns touches on the PIN switch into opening PinCodeActivity. The "state" extra tells it whether
 * a PIN is to be set or disabled.
 */
package app.core.ui.account.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.galtedex.App
import com.galtedex.ui.account.pincode.PinCodeActivity

/**
 * The PIN switch is not toggled by touch: lifting the finger opens the PIN screen, to set a PIN
 * or (with one set) to turn it off; the switch follows the stored PIN when the screen comes back.
 */
object PinTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Only lifting the finger starts the screen, so one touch opens it once.
        if (event.action == MotionEvent.ACTION_UP) {
            val activity = view.context as Activity
            val state = if (App.getUserSession().getPin().isEmpty()) PinCodeActivity.SET_PINCODE else PinCodeActivity.DISABLE_PINCODE
            activity.startActivity(Intent(activity, PinCodeActivity::class.java).putExtra("state", state))
        }
        // Consuming every event keeps the switch from toggling itself.
        return true
    }
}
