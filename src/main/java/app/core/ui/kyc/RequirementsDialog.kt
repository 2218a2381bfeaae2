/*
 * Shows the fixed photo requirements with a single OK button; the null button listener just lets
 * the dialog close on tap.
 */
package app.core.ui.kyc

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galtedex.android.R

/** What the photos of the document and the selfie must show. */
class RequirementsDialog : DialogFragment() {
    /**
     * Building the dialog in onCreateDialog lets the fragment recreate it after configuration
     * changes.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.kyc_requirements_title)
            .setMessage(R.string.kyc_requirements_text)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
