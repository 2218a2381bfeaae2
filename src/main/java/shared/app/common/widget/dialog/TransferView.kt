/*
 * Callers of TransferDialog.show pass an implementation; neither method receives the dialog
 * itself.
 */
package shared.app.common.widget.dialog

/** What a transfer dialog's buttons do. */
interface TransferView {
    fun onConfirm()

    fun onCancel()
}
