/*
 * Both values are mutable shared fields that any caller, including Java, can change for every
 * reader.
 */
package app.ui.input

import android.graphics.Color

/** The look shared by all input fields: the focused border colour and the corner radius (px). */
object InputFieldStyle {
    @JvmField
    var focusColor: Int = Color.parseColor("#FFC9A227")

    @JvmField
    var cornerRadius: Int = 6
}
