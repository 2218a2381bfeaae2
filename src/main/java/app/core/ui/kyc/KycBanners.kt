/*
 * Click listeners that hide the KYC screen's info and rejection banners by setting them to GONE. A
 * text builder appends the rejection message to a spannable it is handed, taking the reason from
 * the app's stored preferences.
 */
package app.core.ui.kyc

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.ui.kyc.KycActivity

/** Closes the banner that explains the verification. */
class InfoBannerCloseListener(private val activity: KycActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<View>(R.id.banner_info).visibility = View.GONE
    }
}

/** Closes the banner that says the last verification was rejected. */
class RejectedBannerCloseListener(private val activity: KycActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.findViewById<View>(R.id.banner_rejected).visibility = View.GONE
    }
}

/** The rejected banner's text: a bold title, then the reason the review gave (or a general one). */
class RejectedTextBuilder(private val activity: KycActivity) : (SpannableStringBuilder) -> Unit {
    override fun invoke(text: SpannableStringBuilder) {
        val title = activity.getString(R.string.kyc_rejected_title)
        text.append(title)
        // The bold span covers characters 0 to the title's length, so it lands exactly on the
        // title only when the builder passed in starts empty.
        text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val reason = App.getInstance().getPreferences().getRejectionReason()
        // A null or blank stored reason falls back to the general rejection text. Either text goes
        // on its own line under the title.
        text.append('\n').append(if (reason.isNullOrBlank()) activity.getString(R.string.kyc_rejected_text) else reason)
    }
}
