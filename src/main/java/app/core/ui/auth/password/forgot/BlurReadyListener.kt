/*
 * Adds the activity's progress view, centred in the form, at most once. It then hands the e-mail
 * and the captcha's three values to the presenter.
 */
package app.core.ui.auth.password.forgot

import android.widget.RelativeLayout
import com.galtedex.android.R
import com.galtedex.uikit.BaseInputField
import com.galtedex.ui.auth.password.forgot.ForgotPasswordActivity

/**
 * Once the form is locked and blurred after a passed captcha: shows the spinner and sends the
 * request with the captcha's answers.
 */
class BlurReadyListener(private val activity: ForgotPasswordActivity) : Runnable {
    override fun run() {
        // Without the form's container, nothing is shown or sent.
        val content = activity.findViewById<RelativeLayout>(R.id.password_content) ?: return
        if (activity.progressView.parent == null) {
            // Converts 48 dp to pixels, so a density of 3.0 gives 144.
            val size = (48 * activity.resources.displayMetrics.density).toInt()
            val params = RelativeLayout.LayoutParams(size, size)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            content.addView(activity.progressView, params)
        }
        // A missing field sends an empty e-mail, and the presenter trims whatever it gets.
        val email = activity.findViewById<BaseInputField>(R.id.password_input_email)?.text?.toString() ?: ""
        activity.presenter.sendRequest(email, activity.challenge, activity.seccode, activity.validate)
    }
}
