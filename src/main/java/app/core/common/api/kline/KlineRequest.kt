/*
 * Holds the candle periods of the kline query.
 */
package app.core.common.api.kline

/** What the kline socket query asks for. */
object KlineRequest {
    /** A candle's length ([interval], seconds) and where the series starts ([range], unix seconds: one day of candles back). */
    enum class Period(val interval: Long) {
        FifteenMin(15 * 60L);

        /**
         * Recomputed on every read as now minus 96 candles: 900 s × 96 = 86400 s, one day.
         */
        val range: Long
            get() = System.currentTimeMillis() / 1000 - interval * 96
    }
}
