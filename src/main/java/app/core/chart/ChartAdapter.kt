/*
 * Renders each submitted XY series as its own full-width chart row of fixed height. ListAdapter
 * diffs submitted lists with the chosen callback. onCreateViewHolder builds a bare surface sized
 * in pixels, and bind rebuilds that surface's axes and line series every time a row is bound, so
 * rows never share chart state.
 */
package app.core.chart

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvevio.charting.model.dataSeries.IXyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.extensions.builders.IxveVioBuilder

/**
 * One chart a row: each series of the list is drawn as a line in a chart of its own, whose numeric
 * axes fit it, built by [IxveVioBuilder] (which the screen initialises before it submits the list).
 *
 * The screen calls it in the form of a Kotlin call that leaves [diffCallback] to its default: bit 1
 * of [defaults] set takes the default, which tells series apart by identity.
 */
class ChartAdapter(
    diffCallback: DiffUtil.ItemCallback<IXyDataSeries<Double, Double>>?,
    defaults: Int
) : ListAdapter<IXyDataSeries<Double, Double>, ChartAdapter.ChartHolder>(
    if (diffCallback == null || defaults and 1 != 0) SameSeries else diffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartHolder {
        val chart = IxveVioSurface(parent.context)
        // Converts the height from dp to pixels: 200 dp at density 2.625 gives 525 px.
        chart.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (CHART_HEIGHT_DP * parent.resources.displayMetrics.density).toInt()
        )
        return ChartHolder(chart)
    }

    override fun onBindViewHolder(holder: ChartHolder, position: Int) = holder.bind(getItem(position))

    class ChartHolder(val chart: IxveVioSurface) : RecyclerView.ViewHolder(chart) {
        /** A recycled row drops the axes and series of the chart it showed before. */
        fun bind(series: IXyDataSeries<Double, Double>) {
            val builder = IxveVioBuilder.instance()
            // UpdateSuspender holds the chart's updates until the block ends, so the clearing and
            // the rebuild apply together.
            UpdateSuspender.using(chart) {
                // A recycled holder still carries the previous row's series and axes; without
                // clearing, the new ones would stack on top.
                chart.renderableSeries.clear()
                chart.xAxes.clear()
                chart.yAxes.clear()
                // Both axes autorange at all times, so each chart fits the extent of its own data.
                chart.xAxes.add(builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build())
                chart.yAxes.add(builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build())
                chart.renderableSeries.add(builder.newLineSeries().withDataSeries(series).build())
            }
        }
    }

    /**
     * Diffs by identity, so an equal but distinct series object counts as a new item and its row
     * is rebound.
     */
    private object SameSeries : DiffUtil.ItemCallback<IXyDataSeries<Double, Double>>() {
        override fun areItemsTheSame(oldItem: IXyDataSeries<Double, Double>, newItem: IXyDataSeries<Double, Double>) =
            oldItem === newItem

        override fun areContentsTheSame(oldItem: IXyDataSeries<Double, Double>, newItem: IXyDataSeries<Double, Double>) =
            oldItem === newItem
    }

    private companion object {
        const val CHART_HEIGHT_DP = 200
    }
}
