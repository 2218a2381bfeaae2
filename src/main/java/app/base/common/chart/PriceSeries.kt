package app.base.common.chart

import java.util.Date

/** The candles of one chart, oldest first. */
class PriceSeries : ArrayList<Candle>() {
    /** Each candle's time (the socket's unix seconds), as dates (part native-wallet-kyc). */
    fun dates(): List<Date> = map { Date(it.time * 1000) }

    /** Each candle's close. */
    fun prices(): List<Double> = map { it.close }
}
