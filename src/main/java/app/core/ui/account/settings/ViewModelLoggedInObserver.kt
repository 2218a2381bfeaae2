/*
 * Hides the security rows on any change of the observed value. The value itself is never read.
 */
package app.core.ui.account.settings

import androidx.lifecycle.Observer
import com.galtedex.ui.account.settings.SettingsActivity

/** Signing out (the session ends) hides the security rows. */
class ViewModelLoggedInObserver<T>(private val activity: SettingsActivity) : Observer<T> {
    override fun onChanged(value: T) {
        activity.updateSecurityVisibility(false)
    }
}
