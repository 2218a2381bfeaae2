/*
 * Seconds are the candle length, for example HOUR_4 = 4 × 3600 = 14400. Declaration order is the
 * time-frame menu's order.
 */
package app.main.widget.popup.menu.timeframe

import com.galtedex.android.R

/** A chart's candle length, [seconds] long. */
enum class TimeFrame(val seconds: Long, val titleRes: Int) {
    MIN_1(60, R.string.time_frame_1m),
    MIN_15(900, R.string.time_frame_15m),
    HOUR_1(3600, R.string.time_frame_1h),
    HOUR_4(14400, R.string.time_frame_4h),
    DAY_1(86400, R.string.time_frame_1d),
    WEEK_1(604800, R.string.time_frame_1w)
}
