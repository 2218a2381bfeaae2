/*
 * A view binding built by hand. inflate loads the layout through inflateLayout and looks up the
 * title, the section header, the radio group of items and the submit button by id. It keeps them
 * as fields for the screen.
 */
package com.ixrevan.sns.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R

/** The payment method selector's views (layout sns_fragment_payment_method_selector). */
class ButtonClickLambda private constructor(
    private val rootView: View,
    val tvTitle: TextView,
    val tvSectionHeader: TextView,
    val itemsContainer: RadioGroup,
    val btnSubmit: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonClickLambda {
            // With attachToParent set, the view has already been added to parent by the time this
            // returns.
            val view = inflater.inflateLayout(R.layout.sns_fragment_payment_method_selector, parent, attachToParent)
            // Each !! throws a NullPointerException when the layout lacks that id, so the layout
            // and this class must keep the same ids.
            return ButtonClickLambda(
                view,
                view.findViewById<TextView>(R.id.sns_title)!!,
                view.findViewById<TextView>(R.id.sns_section_header)!!,
                view.findViewById<RadioGroup>(R.id.sns_items)!!,
                view.findViewById<Button>(R.id.sns_primary_button)!!,
            )
        }
    }
}
