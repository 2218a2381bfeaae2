/*
 * Adds a 48dp spinner to the centre of the sign-in content the first time it runs. Later runs
 * reuse the view that is already attached.
 */
package com.app.ui.auth.login

import android.view.Gravity
import android.widget.RelativeLayout
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity

/**
 * Once the form is blurred behind the captcha, shows the spinner in its middle; the screen's
 * resetCaptchaState takes it away again.
 */
class CaptchaErrorListener(private val activity: LoginActivity) : Runnable {
    override fun run() {
        // Does nothing on a screen without login_content.
        val content = activity.findViewById<RelativeLayout>(R.id.login_content) ?: return
        val progress = LoginActivity.getProgressView(activity)
        // addView throws if the view already has a parent, so an attached spinner is left in
        // place.
        if (progress.parent == null) {
            // At density 2.0 this is 96 px; toInt truncates fractions.
            val size = (48 * activity.resources.displayMetrics.density).toInt()
            val params = RelativeLayout.LayoutParams(size, size)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            content.gravity = Gravity.CENTER
            content.addView(progress, params)
        }
    }
}
