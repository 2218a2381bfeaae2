/*
 * A base field row used only as vertical space.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet

/** Empty space between a form's rows. */
class SNSIndentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {
    init {
        // 16 dp converted to pixels and truncated: density 2.625 gives 42.
        minimumHeight = (16 * resources.displayMetrics.density).toInt()
    }
}
