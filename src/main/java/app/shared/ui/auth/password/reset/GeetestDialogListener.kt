/*
 * A Runnable, so it can be posted to run later. It shows the click_blocker view and does nothing
 * if the current layout has none.
 */
package app.shared.ui.auth.password.reset

import android.view.View
import com.galtedex.android.R
import com.galtedex.ui.auth.password.reset.ResetPasswordActivity

/** Once the form is blurred after a passed captcha, it stays locked until the answer comes. */
class GeetestDialogListener(private val activity: ResetPasswordActivity) : Runnable {
    override fun run() {
        activity.findViewById<View>(R.id.click_blocker)?.visibility = View.VISIBLE
    }
}
