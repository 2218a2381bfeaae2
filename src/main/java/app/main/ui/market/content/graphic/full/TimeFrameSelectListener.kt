/*
 * Reacts to a new candle length by relabelling the time-frame button, emptying the chart and
 * asking the presenter for candles of that length.
 */
package app.main.ui.market.content.graphic.full

import android.widget.TextView
import app.main.widget.popup.menu.TimeFramePopupMenu
import app.main.widget.popup.menu.timeframe.TimeFrame
import com.galtedex.android.R
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity

/** A candle length picked: shown on its button, and the chart's candles of that length queried. */
class TimeFrameSelectListener(
    private val activity: GraphicFullScreenActivity,
    private val initial: TimeFrame
) : TimeFramePopupMenu.SelectListener {
    override fun onTimeFrameSelected(timeFrame: TimeFrame) {
        activity.findViewById<TextView>(R.id.text_time_frame).text = activity.getString(timeFrame.titleRes)
        // An empty series goes in before the query, so candles of the old length do not stay drawn
        // while the new ones are fetched.
        GraphicFullScreenActivity.getChart(activity).updatePriceSeries(app.main.widget.series.PaletteOhlcAdapter())
        // With no pair extra on the intent, the query is made for an empty pair string.
        GraphicFullScreenPresenterImpl.queryCandles(activity.intent.getStringExtra("pair") ?: "", timeFrame)
    }
}
