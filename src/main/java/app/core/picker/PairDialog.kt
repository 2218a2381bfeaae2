/*
 * Wraps an AlertDialog single-choice list. show builds and opens it, and a tap reports the value
 * and closes the dialog. Every close then reaches whatever dismiss listener is set at that moment.
 */
package app.core.picker

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A list to pick one of [options] (each with whether it can be picked) from; [initValue] is
 * checked when it opens. The pick goes to [onPicked]; closing it in any way tells the dismiss
 * listener.
 */
class PairDialog(
    private val initValue: String,
    private val options: List<Pair<String, Boolean>>,
    private val onPicked: (String?) -> Unit
) {
    fun interface OnDismissListener {
        fun onDismiss()
    }

    private var dismissListener: OnDismissListener? = null
    var dialog: AlertDialog? = null
        private set

    fun setDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    fun show(context: Context) {
        // Options that can't be picked are dropped, not greyed out. An initValue missing from the
        // rest gives index -1, so nothing starts checked.
        val enabled = options.filter { it.second }.map { it.first }
        dialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(enabled.toTypedArray(), enabled.indexOf(initValue)) { dialog, which ->
                onPicked(enabled[which])
                dialog.dismiss()
            }
            .setOnDismissListener { dismissListener?.onDismiss() }
            .show()
    }
}
