/*
 * SwitchCompat that wraps its context in a Material theme overlay, stops enforcing the switch
 * width, sets the minimum width to the track drawable's intrinsic width when a track exists, and
 * then tints the track.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import androidx.appcompat.widget.SwitchCompat as a1_2

class SNSSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sns_SwitchStyle,
    defStyleRes: Int = R.style.Widget_SNSSwitch,
) : a1_2(
    com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs, defStyleAttr
) {
    init {
        setEnforceSwitchWidth(false)
        trackDrawable?.let { switchMinWidth = it.intrinsicWidth }
        ThemeViewHelper.tintSwitchTrack(this)
    }
}
