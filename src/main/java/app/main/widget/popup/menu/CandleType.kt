/*
 * Declaration order is the menu order: CandlePopupMenu turns a tapped index back into a type
 * through values(), so reordering changes what each index means.
 */
package app.main.widget.popup.menu

import com.galtedex.android.R

/** How the chart draws prices: candles, OHLC bars or a line of the closing prices. */
enum class CandleType(val iconRes: Int, val titleRes: Int) {
    CANDLES(R.drawable.ic_chart_candles, R.string.chart_type_candles),
    BARS(R.drawable.ic_chart_bars, R.string.chart_type_bars),
    LINE(R.drawable.ic_chart_line, R.string.chart_type_line)
}
