/*
 * One click listener serves every row of the about screen, choosing by index whether to go back or
 * to open a site page in a viewing app.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import app.core.config.ApiConfig
import com.galtedex.ui.account.about.AboutActivity

/**
 * The about screen's rows: 0 back; 1 about us, 2 fees, 3 terms of service, 4 privacy policy, 5 AML
 * policy, each a page of the exchange's site (its address is the API's base setting).
 */
class AboutClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The target must be an AboutActivity, or the cast throws.
        val activity = target as AboutActivity
        val page = when (index) {
            0 -> return activity.onBackPressed()
            1 -> "about-us"
            2 -> "fees"
            3 -> "terms"
            4 -> "privacy-policy"
            5 -> "aml-policy"
            else -> throw NullPointerException()
        }
        // The page name is appended with no separator, so any slash must already end the base
        // address.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.getBaseUrl() + page)))
    }
}
