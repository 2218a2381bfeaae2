/*
 * Before each draw, moves the left compound drawable up from its default vertical centre so it
 * sits level with the text's first line; the offset comes from the text bounds and font metrics
 * and is recomputed on every draw.
 */
package com.galtedex.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import g.a.l.a.a.MarketActivityDao
import g.b.a.ColorUtils

class DrawableTopLeftTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var bounds: Rect = Rect()

    // Shifts the left drawable so that it lines up with the first line of text
    public override fun onDraw(canvas: Canvas) {
        if(!TextUtils.isEmpty(text)){
            var drawableLeft = getCompoundDrawables()[0]
            if (drawableLeft != null) {
                var textHeight = getPaint().getFontMetricsInt();
                val text = paint
                text.getTextBounds(getText().toString(), 0, getText().length, bounds)
                // bounds.top and fontMetrics.top are both negative above the baseline, so this
                // difference is the gap between the font's top and the actual glyph tops.
                var fontAscent = MarketActivityDao.Utils.toRoundedPx(bounds.top - textHeight.top.toFloat())
                // Example: height 60, drawable 20, gap 4 and top padding 8 give -((60-20)/2 - 4 -
                // 4) = -12 before the dpToPx(2) term.
                val translateY: Int = -((getHeight() - drawableLeft.getIntrinsicHeight()) / 2 - fontAscent - paddingTop / 2) + ColorUtils.dpToPx(2)
                // The bottom equals intrinsicHeight + translateY, so the drawable keeps its
                // intrinsic size.
                drawableLeft.setBounds(0, translateY, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight() - (((getHeight() - drawableLeft.getIntrinsicHeight()) / 2 - fontAscent - paddingTop / 2)) + ColorUtils.dpToPx(2))
            }
        }
        // Bounds are set first because super.onDraw draws the compound drawables.
        super.onDraw(canvas)
    }
}
