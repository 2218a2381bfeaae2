/*
 * Collects text, colour and style in mutable fields, then attach turns them into one Snackbar on
 * the given view. attach only builds the bar; showing it is left to the caller.
 */
package com.app.common.widget

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Builds the old app's message bar: a text, a background colour and a style (1 short, 2 long,
 * else indefinite), attached to a view of the screen.
 */
class SnackbarBuilder(private val activity: Activity) {
    var textRes: Int = 0
    var text: CharSequence? = null
    var backgroundColorRes: Int = 0
    var style: Int = 1
    /**
     * Set only by attach; reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popup: Snackbar

    fun attach(view: View): Snackbar {
        // A set text wins over textRes; with neither set, the bar shows an empty message.
        val message = text ?: if (textRes != 0) activity.getString(textRes) else ""
        val duration = when (style) {
            1 -> Snackbar.LENGTH_SHORT
            2 -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_INDEFINITE
        }
        popup = Snackbar.make(view, message, duration)
        // 0 keeps the theme's background.
        if (backgroundColorRes != 0) {
            popup.view.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        }
        return popup
    }
}
