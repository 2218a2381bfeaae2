package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.galtedex.android.R
import com.galtedex.ui.account.authenticator.AuthenticatorActivity
import com.galtedex.ui.account.settings.SettingsActivity
import com.galtedex.ui.auth.password.reset.ResetPasswordActivity

/**
 * The settings screen's rows: 0 back; 1 the touch-ID row toggles its switch; 2 change password
 * (request 1); 3 the PIN row acts as its switch; 4 two-factor authentication (request 2).
 */
class ActivityClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    /**
     * Casts its target to the settings screen on each click and dispatches by row index.
     */
    override fun onClick(view: View?) {
        val activity = target as SettingsActivity
        when (index) {
            0 -> activity.onBackPressed()
            // toggle flips the switch's checked state, which also notifies the switch's change
            // listener.
            1 -> (activity.findCachedView(R.id.sw_touch_id) as SwitchCompat).toggle()
            2 -> activity.startActivityForResult(Intent(activity, ResetPasswordActivity::class.java).putExtra("action", ResetPasswordActivity.MODE_CHANGE), 1)
            3 -> {
                val pin = activity.findCachedView(R.id.sw_pin)
                // An ACTION_UP event at coordinate 0,0 is built so that the row's click reaches
                // the PIN touch handler as a released touch.
                val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0)
                app.core.ui.account.settings.PinTouchListener.onTouch(pin, down)
                // The event is recycled after use because obtain takes it from a shared pool.
                down.recycle()
            }
            // Passes on the settings screen's own two-factor flag, which is false when its intent
            // lacks it.
            4 -> activity.startActivityForResult(
                Intent(activity, AuthenticatorActivity::class.java)
                    .putExtra("isEnabledTwoFactor", activity.intent.getBooleanExtra("isEnabledTwoFactor", false)), 2
            )
            else -> throw NullPointerException()
        }
    }
}
