/*
 * items is the one source of truth, and every change rewrites all three data series from it. The
 * price data is filled with both OHLC values and closing prices, so changing candleType needs no
 * refill. Nothing is built until the first non-empty data arrives, and prices being null marks
 * that state; a candleType set before then is used when the chart is built.
 */
package app.main.ui.market.content.graphic.chart

import android.content.Context
import android.graphics.Color
import app.base.common.chart.Candle
import app.main.widget.popup.menu.CandleType
import app.main.widget.series.PaletteOhlcAdapter
import app.main.widget.series.PriceBar
import com.galtedex.models.ModelPair
import com.ixvevio.charting.model.dataSeries.OhlcDataSeries
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.extensions.builders.IxveVioBuilder
import java.util.Date

/**
 * A market's price chart on two surfaces of the charting library: the candles (or bars, or a line
 * of closing prices) on [candles], the volumes as columns on [volumes], both on a category date
 * axis so that gaps in time take no room. The axes and series are built on the first data, with
 * the builder that the screen initialised ([IxveVioBuilder.init]). In full screen the price chart
 * gets a zoom and pan modifier group.
 */
class CandleChart(
    private val context: Context,
    val candles: IxveVioSurface,
    val volumes: IxveVioSurface,
    val pair: ModelPair,
    private val fullScreen: Boolean
) {
    /**
     * Kept in time order, oldest first, which updatePriceBar relies on when it compares a new bar
     * with the last candle.
     */
    private val items = ArrayList<Candle>()
    /**
     * Null until build. prices, closes and volumeData are created together, so one null check
     * covers all three.
     */
    private var prices: OhlcDataSeries<Date, Double>? = null
    private var closes: XyDataSeries<Date, Double>? = null
    private var volumeData: XyDataSeries<Date, Double>? = null
    private var priceSeries: BaseRenderableSeries? = null
    var candleType: CandleType = CandleType.CANDLES
        private set

    /** The candles shown now. */
    fun getCandles(): List<Candle> = items

    fun updatePriceSeries(series: PaletteOhlcAdapter) {
        // The adapter's items replace the old candles completely. An empty list after build leaves
        // an empty chart.
        items.clear()
        items.addAll(series.items)
        refill()
    }

    /** A pushed candle replaces the last one of the same time, else it is appended. */
    fun updatePriceBar(bar: PriceBar) {
        val candle = bar.candle
        // Example with the last candle at time 3600: a bar at 3600 replaces it, a bar at 7200 is
        // appended, and a bar at 0 is dropped with nothing redrawn.
        if (items.isNotEmpty() && items.last().time == candle.time) {
            items[items.size - 1] = candle
        } else if (items.isEmpty() || items.last().time < candle.time) {
            items.add(candle)
        } else {
            return
        }
        refill()
    }

    fun updateCandleType(type: CandleType) {
        candleType = type
        // Before build only the type is kept; build later calls newPriceSeries with it.
        if (prices != null) {
            UpdateSuspender.using(candles) {
                // The price series is the only renderable series on this surface, so clearing
                // removes just the old one.
                candles.renderableSeries.clear()
                candles.renderableSeries.add(newPriceSeries())
            }
        }
    }

    private fun build() {
        val builder = IxveVioBuilder.instance()
        prices = builder.newOhlcDataSeries(Date::class.java, Double::class.javaObjectType).build()
        closes = builder.newXyDataSeries(Date::class.java, Double::class.javaObjectType).build()
        volumeData = builder.newXyDataSeries(Date::class.java, Double::class.javaObjectType).build()
        // UpdateSuspender holds the surface's redraw until the block ends, so the axes and the
        // series appear in one pass.
        UpdateSuspender.using(candles) {
            candles.xAxes.add(builder.newCategoryDateAxis().withAutoRangeMode(AutoRange.Always).build())
            candles.yAxes.add(builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build())
            candles.renderableSeries.add(newPriceSeries())
            if (fullScreen) {
                // Pinch zoom, pan and fit-all gestures are added only in full screen; the embedded
                // chart gets no modifiers.
                candles.chartModifiers.add(builder.newModifierGroup().withPinchZoomModifier().build()
                    .withZoomPanModifier().build().withZoomExtentsModifier().build().build())
            }
        }
        UpdateSuspender.using(volumes) {
            volumes.xAxes.add(builder.newCategoryDateAxis().withAutoRangeMode(AutoRange.Always).withDrawLabels(false).build())
            volumes.yAxes.add(builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).withDrawLabels(false).build())
            volumes.renderableSeries.add(builder.newColumnSeries().withDataSeries(volumeData).withFillColor(VOLUME).build())
        }
    }

    private fun newPriceSeries(): BaseRenderableSeries {
        val builder = IxveVioBuilder.instance()
        val series: BaseRenderableSeries = when (candleType) {
            CandleType.CANDLES -> builder.newCandlestickSeries().withDataSeries(prices)
                .withFillUpColor(UP).withFillDownColor(DOWN).build()
            CandleType.BARS -> builder.newOhlcSeries().withDataSeries(prices).withStrokeStyle(UP).build()
            // The line draws closes and the other two types draw prices; refill always fills both.
            CandleType.LINE -> builder.newLineSeries().withDataSeries(closes).withStrokeStyle(UP).build()
        }
        // Kept so that getPriceSeries returns the series on screen now.
        priceSeries = series
        return series
    }

    /** The series that draws the prices now. */
    fun getPriceSeries(): BaseRenderableSeries? = priceSeries

    private fun refill() {
        if (prices == null) {
            // With no data and no chart yet, nothing is built, so an empty first update leaves the
            // surfaces bare.
            if (items.isEmpty()) return
            build()
        }
        UpdateSuspender.using(candles) {
            prices!!.clear()
            closes!!.clear()
            items.forEach {
                // Candle time is in seconds, so 3600 becomes Date(3600000).
                val time = Date(it.time * 1000)
                prices!!.append(time, it.open, it.high, it.low, it.close)
                closes!!.append(time, it.close)
            }
        }
        UpdateSuspender.using(volumes) {
            volumeData!!.clear()
            items.forEach { volumeData!!.append(Date(it.time * 1000), it.volume) }
        }
    }

    companion object {
        private val UP = Color.parseColor("#2EBD85")
        private val DOWN = Color.parseColor("#E8505B")
        private val VOLUME = Color.parseColor("#558E8E93")
    }
}
