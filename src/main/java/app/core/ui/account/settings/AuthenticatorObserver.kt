/*
 * Writes the logout time's text onto its settings row whenever the observed value changes.
 */
package app.core.ui.account.settings

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.account.settings.SettingsActivity

/** The logout time in force is shown, in words, on its row. */
class AuthenticatorObserver<T>(private val activity: SettingsActivity) : Observer<T> {
    override fun onChanged(value: T) {
        // Values that aren't a String, null included, leave the row as it is.
        val time = value as? String ?: return
        (activity.findCachedView(R.id.tv_logout_time_status) as AppCompatTextView).text =
            SettingsActivity.getLogoutTimeText(activity, time)
    }
}
