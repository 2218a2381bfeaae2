/*
 * Opens a single-choice dialog over the view model's logout times. The raw value picked is posted
 * to the selection LiveData, whose observers act on it.
 */
package app.core.ui.account.settings

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galtedex.ui.account.settings.SettingsActivity

/** Lists the logout times the server offers; the one picked becomes the selection. */
class LogoutTimeClickListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.getViewModel()
        val times = viewModel.logoutTimes.value.orEmpty()
        if (times.isEmpty()) return
        // A stored time that isn't in the list gives -1, so the dialog opens with nothing checked.
        val current = times.indexOf(viewModel.getLogoutTime().value)
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(times.map { SettingsActivity.getLogoutTimeText(activity, it) }.toTypedArray(), current) { dialog, which ->
                dialog.dismiss()
                viewModel.getLogoutTimeSelection().value = times[which]
            }
            .show()
    }
}
