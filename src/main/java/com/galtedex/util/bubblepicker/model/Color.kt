/*
 * Wraps a packed ARGB int and exposes each channel as a float divided by 256, so a channel value
 * of 255 yields about 0.996.
 */
package com.galtedex.util.bubblepicker.model

data class Color(var color: Int) {
    val alpha: Float
        get() = (android.graphics.Color.alpha(color) / 256f)

    val red: Float
        get() = (android.graphics.Color.red(color) / 256f)

    val green: Float
        get() = (android.graphics.Color.green(color) / 256f)

    val blue: Float
        get() = (android.graphics.Color.blue(color) / 256f)
}
