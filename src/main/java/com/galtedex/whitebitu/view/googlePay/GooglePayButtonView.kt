/*
 * The init block applies the dark theme, so a new view starts dark. Each theme call rebuilds the
 * background drawable and sets the text colour, so the manager may switch themes at any time.
 */
package com.galtedex.whitebitu.view.googlePay

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * The pay button that GooglePayButtonManager shows: a rounded button, dark or light. Taps reach
 * JavaScript through React Native's touch handling.
 */
class GooglePayButtonView(context: Context) : AppCompatTextView(context) {
    var isDarkTheme: Boolean = true
        private set

    init {
        text = "Google Pay"
        gravity = Gravity.CENTER
        isClickable = true
        setDarkTheme()
    }

    fun setDarkTheme() = applyTheme(dark = true)

    fun setLightTheme() = applyTheme(dark = false)

    private fun applyTheme(dark: Boolean) {
        isDarkTheme = dark
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = 4 * density
            setColor(if (dark) Color.BLACK else Color.WHITE)
            // Light theme only: a border of one dp, cut to whole pixels but at least 1, so density
            // 2.75 gives 2 px.
            if (!dark) setStroke(density.toInt().coerceAtLeast(1), Color.parseColor("#747775"))
        }
        setTextColor(if (dark) Color.WHITE else Color.BLACK)
    }
}
