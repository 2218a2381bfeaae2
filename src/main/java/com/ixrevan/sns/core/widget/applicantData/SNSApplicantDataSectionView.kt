/*
 * A base field row with a second TextView under the label that holds the section's description.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A form section's header: the label and the section's description under it. */
class SNSApplicantDataSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {

    private val descriptionView = TextView(context).also { addView(it) }

    var description: CharSequence?
        get() = descriptionView.text
        set(value) {
            descriptionView.text = value
            // Null and empty both hide the description; assigning text again shows it.
            descriptionView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }
}
