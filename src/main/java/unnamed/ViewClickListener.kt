/*
 * Handles taps on the registration screen through the activity's synthetic view properties. It
 * shows or hides the password fields and closes or leaves the screen. On sign-up it copies the
 * trimmed inputs into the activity before the captcha starts.
 */
package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.galtedex.android.R
import com.galtedex.ui.auth.registration.RegistrationActivity
import kotlinx.android.synthetic.main.activity_registration.*

/**
 * The registration screen's taps: 0 back to sign-in, 1 and 2 show or hide the password and its
 * confirmation, 3 close, 4 sign up (lock the form and start the captcha round).
 */
class ViewClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = target as RegistrationActivity
        when (index) {
            0 -> activity.finish()
            1 -> {
                // The shown state is kept on the activity, so each tap flips it, and the icon and
                // masking follow the new value.
                activity.isShown = !activity.isShown
                show(activity, activity.isShown, 1)
            }
            2 -> {
                activity.confirmPasswordIsShown = !activity.confirmPasswordIsShown
                show(activity, activity.confirmPasswordIsShown, 2)
            }
            3 -> activity.onBackPressed()
            4 -> {
                activity.email = activity.login_input_email.text.toString().trim()
                activity.password = activity.login_input_password.text.toString().trim()
                activity.confirmPassword = activity.login_input_confirm_password.text.toString().trim()
                // The button is disabled and the click blocker shown before the captcha listener
                // is called, so the form cannot be changed or sent again while the captcha runs.
                activity.button_sign_up.isEnabled = false
                activity.click_blocker.visibility = View.VISIBLE
                activity.gt3ConfigBean.listener.onButtonClick()
            }
            else -> throw NullPointerException()
        }
    }

    // Updates one password field's eye icon and masking; field 1 is the password and any other
    // value is the confirmation.
    private fun show(activity: RegistrationActivity, shown: Boolean, field: Int) {
        val icon = if (field == 1) activity.show_password else activity.show_confirm_password
        val input = if (field == 1) activity.login_input_password else activity.login_input_confirm_password
        icon.setImageResource(if (shown) R.drawable.icon_show_password else R.drawable.icon_hide_password)
        // The text is read before the transformation changes and written back afterwards, so the
        // same characters are shown under the new masking.
        val text = input.text.toString()
        input.setTransformationMethod(
            if (shown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        )
        input.setText(text)
    }
}
