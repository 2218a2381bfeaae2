/*
 * Callbacks a confirmation dialog calls with the user's choice: cancel or confirm.
 */
package app.core.widget.dialog.callback

/** The two answers of a confirmation window. */
interface TransferView {
    fun onCancel()
    fun onConfirm()
}
