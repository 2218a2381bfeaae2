/*
 * Holds the screen's width and height in dp. from() reads them from the context's current
 * configuration, so each call reflects the present orientation.
 */
package modules.app.common

import android.content.Context

/** The screen's size in dp, as the balance screen reads it to fit its buttons' labels. */
class ScreenInfo(@JvmField val width: Int, @JvmField val height: Int) {
    companion object {
        @JvmStatic
        fun from(context: Context): ScreenInfo =
            context.resources.configuration.let { ScreenInfo(it.screenWidthDp, it.screenHeightDp) }
    }
}
