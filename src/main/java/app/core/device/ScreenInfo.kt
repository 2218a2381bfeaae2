/*
 * Converts the display's pixel size to dp.
 */
package app.core.device

import android.content.Context

/** The screen's size in dp, as the screens use it to pick smaller text on short screens. */
class ScreenInfo(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun from(context: Context): ScreenInfo {
            val metrics = context.resources.displayMetrics
            // Divides by density and truncates: 1080 px at density 2.625 gives 411 dp.
            return ScreenInfo((metrics.widthPixels / metrics.density).toInt(), (metrics.heightPixels / metrics.density).toInt())
        }
    }
}
