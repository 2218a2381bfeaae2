/*
 * Builds the dialog, shows it at once and returns it. Tapping the button dismisses without
 * cancelling, so onCancel runs only on back or an outside tap.
 */
package shared.app.common.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** A dialog that says what happens next; its button goes on with [TransferView.onConfirm], leaving it cancels. */
object TransferDialog {
    @JvmStatic
    fun show(activity: Activity, title: String, message: String, button: String, view: TransferView): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button) { _, _ -> view.onConfirm() }
            .setOnCancelListener { view.onCancel() }
            .show()
}
