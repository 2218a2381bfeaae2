/*
 * Puts a ButtonStyle's text on a TextView, hiding the view when the style or its text is null.
 */
package com.ixrevan.sns.internal.core.common

import android.widget.TextView
import androidx.core.view.isVisible

/** A button's text for a state; a null text hides the button. */
data class ButtonStyle(val text: CharSequence?)

fun TextView.applyButtonStyle(style: ButtonStyle?) {
    text = style?.text
    isVisible = style?.text != null
}
