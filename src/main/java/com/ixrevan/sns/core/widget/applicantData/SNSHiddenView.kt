/*
 * A base field row that sets itself to gone at construction.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet

/** A form row that is not shown (a field that the server fills). */
class SNSHiddenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {
    init {
        // Gone rather than invisible, so the row takes no layout space.
        visibility = GONE
    }
}
