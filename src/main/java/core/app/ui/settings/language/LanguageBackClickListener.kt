/*
 * Sends a click on the arrow to the activity's back handling, as the system back button would.
 */
package core.app.ui.settings.language

import android.app.Activity
import android.view.View

/** The language screen's back arrow. */
class LanguageBackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) = activity.onBackPressed()
}
