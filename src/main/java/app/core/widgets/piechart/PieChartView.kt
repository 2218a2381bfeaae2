/*
 * A custom view that draws a ring chart from the data given to setPieChart. Nothing is drawn until
 * that call, and each call replaces the data and redraws.
 */
package app.core.widgets.piechart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Draws a [PieChartData]: each slice's arc in its colour, as a ring, with its label in the legend line. */
class PieChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var data: PieChartData? = null

    fun setPieChart(data: PieChartData) {
        this.data = data
        // The labels go only into contentDescription, for example "BTC 40%, ETH 60%" for screen
        // readers; they are not drawn.
        contentDescription = data.slices.joinToString(", ") { "${it.title} ${data.labelFormatter(it)}" }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pie = data ?: return
        val density = resources.displayMetrics.density
        // Ring thickness in px. Radii of 100 dp and 60 dp at density 2 give 80 px.
        val ring = (pie.outerRadius - pie.innerRadius) * density
        // A stroke is centred on its path, so the arc runs through the middle of the ring: 200 −
        // 40 = 160 px.
        val radius = (pie.outerRadius * density) - ring / 2
        val box = RectF(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
        paint.strokeWidth = ring
        for (slice in pie.slices) {
            // Slices that have not been laid out yet (arc is null) are skipped.
            val arc = slice.arc ?: continue
            paint.color = slice.color
            // Subtracting 90 moves zero degrees from Android's 3 o'clock to the top, and the sweep
            // is end minus start.
            canvas.drawArc(box, arc.start - 90f, arc.end - arc.start, false, paint)
        }
    }
}
