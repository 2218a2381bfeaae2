/*
 * A bottom sheet with fixed content. The only logic is the close button, which dismisses the
 * sheet.
 */
package com.app.ui.account.aml

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtedex.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** What an AML check is and what its risk signals mean. */
class AmlInfoDialog : BottomSheetDialogFragment() {
    /**
     * The !! throws at creation if the layout has no aml_info_close view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_aml_info, container, false).also { view ->
            view.findViewById<View>(R.id.aml_info_close)!!.setOnClickListener { dismiss() }
        }
}
