/*
 * The base that every form row view extends: a vertical LinearLayout whose first child is the
 * label, so the children that subclasses add land below it. The label starts gone and becomes
 * visible whenever a non-empty text is assigned.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The base of a form row: a vertical layout with the row's label on top (hidden when empty). */
open class SNSApplicantDataBaseFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Protected so row subclasses can restyle the label, as the text rows do with its size.
     */
    protected val labelView = TextView(context)

    init {
        orientation = VERTICAL
        addView(labelView)
        labelView.visibility = GONE
    }

    var label: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
            // Both null and "" hide the label, so a row without a label takes no space for it.
            labelView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }
}

/** A form row that is only its label, in the given text size (sp): the title, subtitle and description rows. */
open class SNSApplicantDataTextRowView(context: Context, attrs: AttributeSet?, textSizeSp: Float) :
    SNSApplicantDataBaseFieldView(context, attrs) {
    init {
        // TextView.textSize takes scaled pixels, so the size follows the user's font scale.
        labelView.textSize = textSizeSp
    }
}
