/*
 * Finds a handle's point with the Layout and packs both floats into one Long.
 */
package app.bridge.util

import android.text.Layout

/**
 * Where a text field's selection handle sits: under the character at the selection's start (or
 * end) of [text], in the field's laid-out text, as an Offset's packed value (x in the high half,
 * y in the low half).
 */
object SelectionCalculator {
    @JvmStatic
    fun calculateHandlePosition(text: CharSequence, selection: ClosedRange<Int>, isStartHandle: Boolean, layout: Layout?): Long {
        // The end handle sits after the last selected character: selection 2..4 gives offset 5,
        // which is clamped to 3 when the text has length 3.
        val offset = (if (isStartHandle) selection.start else selection.endInclusive + 1).coerceIn(0, text.length)
        val x: Float
        val y: Float
        if (layout == null) {
            x = 0f
            y = 0f
        } else {
            val line = layout.getLineForOffset(offset)
            x = layout.getPrimaryHorizontal(offset)
            y = layout.getLineBottom(line).toFloat()
        }
        // The mask keeps a negative y's sign-extended bits out of the x half.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}
