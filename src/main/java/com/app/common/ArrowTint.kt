/*
 * A Runnable, so the tint can be posted to run later. When run, it resolves one of two colour
 * resources by the open flag and sets it as the arrow's single-colour tint.
 */
package com.app.common

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/** When a screen's arrow has turned: it takes the open colour or the closed one. */
open class ArrowTint(
    private val arrow: ImageView,
    private val context: Context,
    private val open: Boolean,
    private val openColor: Int,
    private val closedColor: Int,
) : Runnable {
    override fun run() {
        // openColor and closedColor are resource ids, resolved through context.
        val color = ContextCompat.getColor(context, if (open) openColor else closedColor)
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(color))
    }
}
