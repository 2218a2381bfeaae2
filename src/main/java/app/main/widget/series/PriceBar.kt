package app.main.widget.series

import app.base.common.chart.Candle

/** One candle pushed over the socket: the open candle updated, or a new one. */
class PriceBar(@JvmField val candle: Candle)
