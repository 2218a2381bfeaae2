/*
 * Material linear progress indicator whose tint comes from the theme's progress-bar color. The day
 * or night variant follows the view's night mode. Without a theme or that color, the indicator
 * keeps its styled colors.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import com.ixrevan.sns.core.theme.SNSColorElement

class SNSHorizontalProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    // default style attribute resource
    defStyleAttr: Int = 2130969470
) : LinearProgressIndicator(context, attrs, defStyleAttr) {

    init {
        ThemeHelper.colorTheme?.let { colorTheme ->
            ThemeHelper.getColor(
                colorTheme,
                SNSColorElement.PROGRESS_BAR_TINT,
                ThemeViewHelper.isNightMode(this)
            )?.also {
                // valueOf builds a single-color list, so every state draws the same tint.
                progressTintList = ColorStateList.valueOf(it)
            }
        }
    }

}
