/*
 * Inflates the signals explanation into a bottom sheet whose close button dismisses it. Nothing
 * else on the sheet is wired here.
 */
package app.core.ui.account.aml

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtedex.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** What each risk signal of an AML check means, shown from a record's info icon. */
class FilterBottomSheet : BottomSheetDialogFragment() {
    /**
     * The sheet keeps no state, and each view creation inflates the layout anew.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_aml_signals, container, false).also { view ->
            view.findViewById<View>(R.id.aml_signals_close)!!.setOnClickListener { dismiss() }
        }
}
