/*
 * A base field row with one TextView under the label that lists the names of the chosen countries.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/** A form row where several countries are chosen; shows their names. */
class SNSApplicantDataMultipleCountrySelectionFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {

    private val countriesView = TextView(context).also { addView(it) }

    var selectedCountries: List<CountryItem> = emptyList()
        set(value) {
            field = value
            // Names are joined with ", " in list order; an empty list leaves an empty text, and
            // the view stays visible.
            countriesView.text = value.joinToString(", ") { it.name }
        }
}
