/*
 * Points the step view at the progress indicator's styleable array, so both read the same
 * attributes.
 */
package app.core

import com.galtedex.android.R

/** The attribute set of the step view's progress indicator (the same as the progress indicator's). */
object StepViewStyleable {
    @JvmField
    val StepViewProgressIndicator: IntArray = R.styleable.ProgressIndicatorStyle
}
