/*
 * An AppCompat button that can draw a rectangle one dp wide around itself, on top of its normal
 * drawing. setDrawOutline switches the rectangle on or off and asks for a redraw.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The SDK's secondary button: plain, or drawn with an outline while an action runs. */
class SNSSecondaryButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One dp in pixels, for example 3 on a screen of density 3.
        strokeWidth = resources.displayMetrics.density
    }

    var drawsOutline = false
        private set

    fun setDrawOutline(draw: Boolean) {
        drawsOutline = draw
        // Without invalidate, the change would only show at the next redraw for some other reason.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawsOutline) {
            // Read on every draw, so the outline follows changes to the text color.
            outlinePaint.color = currentTextColor
            // Insetting by half the stroke keeps the line inside the bounds: a 3 px stroke draws
            // its rectangle 1.5 px in from each edge.
            val inset = outlinePaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, outlinePaint)
        }
    }
}
