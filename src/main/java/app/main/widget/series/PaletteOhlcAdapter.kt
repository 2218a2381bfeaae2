/*
 * Copies the given list into its own ArrayList, so later changes to the caller's list do not reach
 * it. items returns that copy typed as a read-only List.
 */
package app.main.widget.series

import app.base.common.chart.Candle

/** A market's candles, oldest first, as the chart screens hand them to the candle chart. */
class PaletteOhlcAdapter(candles: List<Candle> = emptyList()) {
    private val candles = ArrayList(candles)

    fun size(): Int = candles.size

    operator fun get(index: Int): Candle = candles[index]

    val items: List<Candle> get() = candles
}
