/*
 * Per-bubble settings for the picker: title, icon and background image, a flat colour or gradient,
 * text styling, overlay alpha, selection state and a free customData slot.
 */
package com.galtedex.util.bubblepicker.model

import android.graphics.Typeface
import android.graphics.drawable.Drawable

@Suppress("unused")
data class PickerItem @JvmOverloads constructor(var title: String? = null,
                      var icon: Drawable? = null,
                      var iconOnTop: Boolean = true,
                      var color: Int? = null,
                      var gradient: BubbleGradient? = null,
                      var overlayAlpha: Float = 0.5f,
                      var typeface: Typeface = Typeface.DEFAULT,
                      var textColor: Int? = null,
                      var textSize: Float = 40f,
                      var backgroundImage: Drawable? = null,
                      var isSelected: Boolean = false,
                      var customData: Any? = null) {
}
