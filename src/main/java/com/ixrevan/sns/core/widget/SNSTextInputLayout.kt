/*
 * A Material TextInputLayout whose box stroke takes the theme's field tint when applyStyle is
 * called; the constructor does not call it.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.isNightMode
import com.ixrevan.sns.core.theme.SNSColorElement

/** The SDK's text field: a Material text input in the theme's field color. */
class SNSTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs) {

    fun applyStyle() {
        // With no session theme, or no field tint for the current mode, the layout keeps its own
        // stroke color.
        val theme = ThemeHelper.colorTheme ?: return
        ThemeHelper.getThemeColor(theme, SNSColorElement.FIELD_TINT, isNightMode())?.let { boxStrokeColor = it }
    }
}
