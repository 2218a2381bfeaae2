package app.base.common.chart

/** The candles of one chart, oldest first. */
class PriceSeries : ArrayList<Candle>()
