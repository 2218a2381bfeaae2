/*
 * Custom view that draws a circular progress ring; each frame of the animation updates the drawn
 * value and redraws the view.
 */
package shared.kit.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise to [progress] of [maxProgress], in the progress colour over the background colour. */
class RoundProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var maxProgress: Int = 100
    var progress: Int = 0
        private set
    /**
     * The value actually drawn, which trails progress while an animation runs.
     */
    private var shown = 0f
    private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
    private val foreground = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
    private val bounds = RectF()

    fun setColors(backgroundColor: Int, progressColor: Int) {
        background.color = backgroundColor
        foreground.color = progressColor
        invalidate()
    }

    fun setProgressWithAnimation(progress: Int) {
        this.progress = progress.coerceIn(0, maxProgress)
        // Animating from shown rather than from the old progress continues from wherever the ring
        // is now.
        ValueAnimator.ofFloat(shown, this.progress.toFloat()).apply {
            duration = 300
            addUpdateListener { shown = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting by 3 pixels, half of the 6-pixel stroke, keeps the ring inside the view's
        // edges.
        bounds.set(3f, 3f, width - 3f, height - 3f)
        canvas.drawArc(bounds, 0f, 360f, false, background)
        // The arc starts at -90 degrees, the top; for example, shown 25 of 100 sweeps 90 degrees,
        // and coerceAtLeast(1) avoids dividing by zero.
        canvas.drawArc(bounds, -90f, 360f * shown / maxProgress.coerceAtLeast(1), false, foreground)
    }
}
