/*
 * Builds the card background once, in the constructor. The style metric is read from the session
 * theme, the corner radius and stroke are scaled by screen density, and the outline takes the text
 * color the button has at that moment.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSMetricElement

/**
 * A choice drawn as a card with a rounded outline; the theme's [cardMetricElement] may name the
 * style "plain", which leaves the outline out.
 */
class SNSCardRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    cardMetricElement: SNSMetricElement? = null,
) : AppCompatRadioButton(context, attrs) {

    init {
        // Null when no element is given, no theme is set or the theme lacks the metric; any value
        // other than "plain" keeps the outline.
        val style = cardMetricElement?.let { element -> ThemeHelper.colorTheme?.let { ThemeHelper.getMetric(it, element) } }
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 8 * density
            // The stroke width is the density truncated but at least 1 px: density 0.75 gives 1,
            // and 2.625 gives 2.
            if (style != "plain") setStroke(density.toInt().coerceAtLeast(1), currentTextColor)
        }
    }
}
