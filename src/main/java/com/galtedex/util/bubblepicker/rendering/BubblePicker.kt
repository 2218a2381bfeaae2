/*
 * Setting adapter rebuilds the children, one BubbleView per item, and onLayout places them on a
 * grid worked out from the child count and the view's size. Selection is kept in
 * PickerItem.isSelected, which the click handler flips, so it stays with the item rather than with
 * the view.
 */
package com.galtedex.util.bubblepicker.rendering

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galtedex.util.bubblepicker.BubblePickerListener
import com.galtedex.util.bubblepicker.adapter.BubblePickerAdapter
import com.galtedex.util.bubblepicker.model.BubbleGradient
import com.galtedex.util.bubblepicker.model.PickerItem
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Round bubbles, one per item of [adapter], packed in staggered rows over the view; a tap selects
 * or deselects a bubble and tells [listener]. [bubbleSize] (1..100) scales the bubbles, and
 * [centerImmediately] centers the pack at once instead of letting it drift to the middle.
 */
class BubblePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var bubbleSize: Int = 50
        set(value) {
            // Out-of-range values are clamped, for example 150 to 100; requestLayout applies the
            // new size.
            field = value.coerceIn(1, 100)
            requestLayout()
        }

    /**
     * Read only in onLayout, and setting it requests no layout, so a change shows on the next
     * pass.
     */
    var centerImmediately: Boolean = false

    var listener: BubblePickerListener? = null

    var adapter: BubblePickerAdapter? = null
        set(value) {
            field = value
            // The adapter is read only here, so its later changes show only once it is assigned
            // again.
            removeAllViews()
            if (value != null) {
                for (position in 0 until value.getTotalCount()) addView(BubbleView(context, value.getItem(position)))
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = childCount
        if (count == 0) return
        val width = right - left
        val height = bottom - top
        // as many columns as keep the bubbles round in the view's proportions, then scaled by bubbleSize
        val columns = ceil(sqrt(count.toDouble() * width / height.coerceAtLeast(1))).toInt().coerceAtLeast(1)
        // Example: 10 bubbles in a 1000×500 view give columns = ceil(sqrt(20)) = 5 and rows = 2.
        // Height is held at 1 or more so that a view of zero height can't divide by zero.
        val rows = ceil(count.toDouble() / columns).toInt()
        // Width is split into columns + 0.5 cells because odd rows stick out by half a cell:
        // min(1000/5.5, 500/2) = 181.8, cut to 181.
        val cell = min(width / (columns + 0.5), height.toDouble() / rows).toInt()
        // bubbleSize maps to 0.505..1.0 of the cell; the default 50 gives 181 × 0.75 = 135.75, cut
        // to 135.
        val diameter = (cell * (0.5 + bubbleSize / 200.0)).toInt().coerceAtMost(cell)
        val packWidth = (columns + 0.5) * cell
        val packHeight = rows * cell
        // Centering splits the spare space evenly, (1000 − 995.5)/2 → 2 and (500 − 362)/2 = 69;
        // otherwise the pack starts at the top left corner.
        val offsetX = if (centerImmediately) ((width - packWidth) / 2).toInt() else 0
        val offsetY = if (centerImmediately) (height - packHeight) / 2 else 0
        for (index in 0 until count) {
            val row = index / columns
            val column = index % columns
            // odd rows are shifted by half a cell, as packed circles lie
            val x = offsetX + column * cell + (if (row % 2 == 1) cell / 2 else 0) + (cell - diameter) / 2
            // In the centered example, bubble 7 sits in row 1, column 2: x = 2 + 362 + 90 + 23 =
            // 477 and y = 69 + 181 + 23 = 273.
            val y = offsetY + row * cell + (cell - diameter) / 2
            val child = getChildAt(index)
            // Measured with the diameter as an exact size on both axes, so each bubble is square
            // and onDraw's width / 2 is its radius.
            child.measure(MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY))
            child.layout(x, y, x + diameter, y + diameter)
        }
    }

    /** One bubble: its gradient or colour, the background image faded under it, the title. */
    private inner class BubbleView(context: Context, val item: PickerItem) : View(context) {
        private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

        init {
            isClickable = true
            contentDescription = item.title
            setOnClickListener {
                item.isSelected = !item.isSelected
                invalidate()
                if (item.isSelected) listener?.onBubbleSelected(item) else listener?.onBubbleDeselected(item)
            }
        }

        override fun onDraw(canvas: Canvas) {
            val radius = width / 2f
            val gradient = item.gradient
            fill.shader = if (gradient != null) {
                val vertical = gradient.direction == BubbleGradient.VERTICAL
                LinearGradient(0f, 0f, if (vertical) 0f else width.toFloat(), if (vertical) height.toFloat() else 0f,
                    gradient.startColor, gradient.endColor, Shader.TileMode.CLAMP)
            } else null
            fill.color = item.color ?: android.graphics.Color.GRAY
            canvas.drawCircle(radius, radius, radius, fill)
            item.backgroundImage?.let { image ->
                canvas.save()
                // The clip keeps the rectangular image inside the circle; save and restore lift it
                // again before the ring and the title are drawn.
                canvas.clipPath(Path().apply { addCircle(radius, radius, radius, Path.Direction.CW) })
                image.setBounds(0, 0, width, height)
                // the image shows through fully once selected, faded by overlayAlpha before
                image.alpha = if (item.isSelected) 255 else ((1f - item.overlayAlpha) * 255).toInt()
                image.draw(canvas)
                canvas.restore()
            }
            if (item.isSelected) {
                ring.strokeWidth = width / 20f
                ring.color = item.textColor ?: android.graphics.Color.WHITE
                // A stroke is centered on its path, so the radius loses half the stroke to keep
                // the ring inside the view: width 135 gives a 6.75 stroke at radius 64.125.
                canvas.drawCircle(radius, radius, radius - ring.strokeWidth / 2, ring)
            }
            val title = item.title ?: return
            text.typeface = item.typeface
            text.color = item.textColor ?: android.graphics.Color.WHITE
            text.textSize = min(item.textSize, width / 4f)
            val shown = TextUtils.ellipsize(title, android.text.TextPaint(text), width * 0.8f, TextUtils.TruncateAt.END).toString()
            // ascent is negative, so subtracting half of descent + ascent moves the baseline below
            // the center to center the glyphs: ascent −30 and descent 8 put it 11 below.
            canvas.drawText(shown, radius, radius - (text.descent() + text.ascent()) / 2, text)
        }
    }
}
