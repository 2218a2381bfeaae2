/*
 * Publishes two generated styleable arrays as static Java fields, so Java and Kotlin views read
 * the same reference.
 */
package app.ui

import com.galtedex.android.R

/** The attribute sets that the UI kit views read (positions as the views index them). */
object Styleables {
    @JvmField
    val baseInputField: IntArray = R.styleable.BaseInputField

    @JvmField
    val myProgressIndicator: IntArray = R.styleable.ProgressIndicatorStyle
}
