/*
 * Checkbox that wraps its context in the Material theme overlay taken from the given style
 * attribute and resource, passes it to the AppCompat superclass, then tints its button through
 * ThemeViewHelper.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.ThemeViewHelper
import androidx.appcompat.widget.AppCompatCheckBox as p_2

class SNSCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.sns_CheckBoxStyle,
    defStyleRes: Int = R.style.Widget_SNSCheckBox,
) : p_2(
    com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs, defStyleAttr
) {
    init {
        ThemeViewHelper.tintCompoundButton(this)
    }
}
