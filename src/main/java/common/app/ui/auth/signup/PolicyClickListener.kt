/*
 * Turns a tapped policy-link item into a browser intent for the matching page.
 */
package common.app.ui.auth.signup

import android.content.Intent
import android.net.Uri
import com.galtedex.ui.auth.registration.RegistrationActivity
import g.l.a.a.a

/** A tap on "Terms of Service" or "Privacy Policy" opens that page of the exchange's site. */
class PolicyClickListener(private val activity: RegistrationActivity) : (a) -> Unit {
    override fun invoke(item: a) {
        // An item whose c is null opens nothing.
        val text = item.c ?: return
        // Only these two prefixes choose the terms page; any other text opens the privacy policy.
        val terms = text.startsWith("Terms") || text.startsWith("Услов")
        val page = if (terms) "terms" else "privacy-policy"
        // The page name is appended with no separator in between.
        val url = app.core.config.ApiConfig.getBaseUrl() + page
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
