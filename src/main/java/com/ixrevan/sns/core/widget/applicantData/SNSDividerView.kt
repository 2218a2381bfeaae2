/*
 * A base field row used as a separator: at least one pixel tall, with a fixed background color.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet

/** A thin line between a form's groups of rows. */
class SNSDividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {
    init {
        // One raw pixel, not scaled by density.
        minimumHeight = 1
        setBackgroundColor(0x1F000000)
    }
}
