/*
 * A base field row with a TextView under the label that shows the text and, before it, the icon;
 * both take one of two fixed colors. Setting icon or tintColor re-applies the color to the text
 * and to the current icon, so either order of assignment ends tinted.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

/** A tappable form row: a text with an icon before it, in the neutral or the critical color. */
class SNSApplicantDataActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SNSApplicantDataBaseFieldView(context, attrs) {

    enum class Color(val argb: Int) { NEUTRAL(0xFF1E2328.toInt()), CRITICAL(0xFFE5484D.toInt()) }

    /**
     * Added after the base constructor has added the label, so the text sits under the label.
     */
    private val textView = TextView(context).also {
        it.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
        addView(it)
    }

    init {
        isClickable = true
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            // Relative start puts the icon on the left in left-to-right layouts and on the right
            // in right-to-left ones; intrinsic bounds keep the icon's own size.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(value, null, null, null)
            applyTint()
        }

    var tintColor: Color = Color.NEUTRAL
        set(value) {
            field = value
            // Re-tints the icon that is already set, so changing the color alone is enough.
            applyTint()
        }

    private fun applyTint() {
        textView.setTextColor(tintColor.argb)
        icon?.setTint(tintColor.argb)
    }
}
