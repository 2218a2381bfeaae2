package core.market.chart.models

/** The chart candle, under the name the kline provider imports. */
typealias Candle = app.base.common.chart.Candle
