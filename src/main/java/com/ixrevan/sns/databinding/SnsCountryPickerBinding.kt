/*
 * A view binding for the country picker. inflate inflates the layout through inflateLayout and
 * passes it to bind. bind looks up the toolbar, the search field, the list and the confirm button
 * by id and keeps them for the screen.
 */
package com.ixrevan.sns.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.core.widget.SNSToolbarView

/** The country picker's views (layout sns_country_picker). */
class SnsCountryPickerBinding private constructor(
    private val rootView: View,
    val toolbar: SNSToolbarView,
    val searchInput: SNSTextInputLayout,
    val recycler: RecyclerView,
    val confirmButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SnsCountryPickerBinding {
            val view = inflater.inflateLayout(R.layout.sns_country_picker, parent, attachToParent)
            // The attach step has already happened in inflateLayout, so bind only looks up views.
            return bind(view)
        }

        /**
         * The toolbar and the search field come back as the SDK's own view classes, but their
         * applyStyle is not called here; every !! throws when an id is missing.
         */
        @JvmStatic
        fun bind(view: View) = SnsCountryPickerBinding(
            view,
            view.findViewById<SNSToolbarView>(R.id.sns_toolbar)!!,
            view.findViewById<SNSTextInputLayout>(R.id.sns_search_input)!!,
            view.findViewById<RecyclerView>(R.id.sns_list)!!,
            view.findViewById<Button>(R.id.sns_confirm_button)!!,
        )
    }
}
