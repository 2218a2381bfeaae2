/*
 * Shows a single-choice list of network names and reports the position picked.
 */
package core.app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The networks of a currency to pick one from: [choices] are (name, enabled), [current] is
 * checked. The position picked (in [choices]) goes to [onPicked]; a disabled network can't be.
 */
open class SelectNetworkDialog(
    private val current: String?,
    private val choices: List<Pair<String, Boolean>>,
    private val onPicked: (Int) -> Unit
) : DialogFragment() {
    /**
     * indexOfFirst gives -1 when current is null or is not among the choices, which leaves nothing
     * checked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(choices.map { it.first }.toTypedArray(), choices.indexOfFirst { it.first == current }) { dialog, which ->
                if (choices[which].second) {
                    // Only an enabled choice reaches this point; tapping a disabled one keeps the
                    // dialog open.
                    onPicked(which)
                    dialog.dismiss()
                }
            }
            .create()
}
