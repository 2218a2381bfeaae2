/*
 * Builds a candle from a loosely typed list whose values may be numbers or numeric strings.
 */
package app.base.common.chart

/**
 * One candle of a price chart. The socket sends it as
 * [time, open, close, high, low, volume, ...], numbers or numeric strings.
 */
class Candle(
    @JvmField val time: Long,
    @JvmField val open: Double,
    @JvmField val close: Double,
    @JvmField val high: Double,
    @JvmField val low: Double,
    @JvmField val volume: Double
) {
    companion object {
        /** The candle in [list], or null when it is too short or holds no numbers. */
        @JvmStatic
        fun fromList(list: List<*>?): Candle? {
            if (list == null || list.size < 6) return null
            val time = number(list[0]) ?: return null
            // The return inside map leaves fromList itself, so one bad value among the five makes
            // the whole candle null: [1, "2", 3, "x", 5, 6] gives null.
            val values = (1..5).map { number(list[it]) ?: return null }
            // time is parsed as a Double and truncated by toLong, so 1700.9 becomes 1700.
            return Candle(time.toLong(), values[0], values[1], values[2], values[3], values[4])
        }

        @JvmStatic
        fun create(list: List<Any>): Candle? = fromList(list)

        private fun number(value: Any?): Double? = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }
    }
}
