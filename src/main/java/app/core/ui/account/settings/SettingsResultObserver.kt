/*
 * Copies the loaded two-factor flag into the activity's intent and has the activity redraw its
 * security state.
 */
package app.core.ui.account.settings

import androidx.lifecycle.Observer
import com.galtedex.models.account.SecurityAccountModel
import com.galtedex.ui.account.settings.SettingsActivity

/** The loaded two-factor state is kept on the screen's intent, which its status row reads. */
class SettingsResultObserver(private val activity: SettingsActivity) : Observer<SecurityAccountModel> {
    override fun onChanged(value: SecurityAccountModel) {
        // The extra is written first so that the refresh reads the new value.
        activity.intent.putExtra("isEnabledTwoFactor", value.twoFactorEnabled)
        activity.refreshSecurityState()
    }
}
