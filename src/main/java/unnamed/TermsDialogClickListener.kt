/*
 * Handles the terms bottom sheet's buttons: accept records the acceptance in the exchange view
 * model before the dialog is dismissed, and cancel only dismisses it.
 */
package unnamed

import android.view.View
import com.galtedex.ui.exchange.ExchangeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The terms sheet's buttons: [action] 0 cancels, 1 accepts the terms; both close it. */
class TermsDialogClickListener(private val action: Int, private val activity: ExchangeActivity, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 1) ExchangeActivity.getViewModel(activity).acceptTerms()
        dialog.dismiss()
    }
}
