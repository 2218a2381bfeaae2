/*
 * A LinearLayout, horizontal by default, that holds a single close ImageButton. Callers set the
 * button's click listener through setOnCloseButtonClickListener and call applyStyle to take the
 * theme's background.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.presentation.helper.isNightMode
import com.ixrevan.sns.core.theme.SNSColorElement

/** The SDK's toolbar: a close button, in the theme's colors. */
class SNSToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Created in the property initializer, which runs before the init block below, so addView
     * receives a ready button.
     */
    val closeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        contentDescription = "close"
        // The tag lets other code find the button with findViewWithTag.
        tag = "close"
    }

    init {
        addView(closeButton)
    }

    /**
     * Passing null removes the click handler.
     */
    fun setOnCloseButtonClickListener(listener: OnClickListener?) = closeButton.setOnClickListener(listener)

    /** Takes the theme's background color, when the session has a theme. */
    fun applyStyle() {
        val theme = ThemeHelper.colorTheme ?: return
        // With no theme, or no background color for the current mode, the toolbar keeps its
        // current background.
        ThemeHelper.getThemeColor(theme, SNSColorElement.BACKGROUND_COMMON, isNightMode())?.let(::setBackgroundColor)
    }
}
