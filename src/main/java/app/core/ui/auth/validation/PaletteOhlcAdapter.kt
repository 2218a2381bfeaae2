/*
 * Puts the progress view in the form at most once, then joins the six trimmed fields into the code
 * and has the presenter validate it.
 */
package app.core.ui.auth.validation

import android.widget.RelativeLayout
import android.widget.EditText
import com.galtedex.android.R
import com.galtedex.ui.auth.validation.ValidationActivity

/** Once the form is blurred: shows the spinner over it and sends the code typed. */
class PaletteOhlcAdapter(private val activity: ValidationActivity) : Runnable {
    override fun run() {
        val content = activity.findViewById<RelativeLayout>(R.id.validation_content)
        if (activity.progressView.parent == null) {
            // Converts 48 dp to pixels, the same size as the forgot-password spinner.
            val size = (48 * activity.resources.displayMetrics.density).toInt()
            val params = RelativeLayout.LayoutParams(size, size)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            content.addView(activity.progressView, params)
        }
        // Fields holding 1 to 6 give "123456". An empty field shortens the code rather than
        // failing.
        val code = CodeTextWatcher.FIELDS.joinToString("") { activity.findViewById<EditText>(it).text.toString().trim() }
        activity.presenter.validate(code)
    }
}
