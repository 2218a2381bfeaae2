/*
 * A NestedScrollView subclass that a React Native view manager can drive through the setOffset
 * command.
 */
package nestedscroll

import android.content.Context
import androidx.core.widget.NestedScrollView
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.PixelUtil

/**
 * The native scroll container behind the WBNestedScroll component; nested scrolling is on so an
 * inner list and this container share a gesture.
 */
class WBNestedScrollView(context: Context) : NestedScrollView(context) {
    init {
        isNestedScrollingEnabled = true
        // Stretches the single child to at least the container's height, so short content still
        // fills it.
        isFillViewport = true
    }

    /**
     * The "setOffset" command: args[0] is the vertical offset in dp, and args[1], when true,
     * animates the scroll. No offset, or null args, leaves the position as it is.
     */
    fun setOffset(args: ReadableArray?) {
        if (args == null || args.size() == 0 || args.isNull(0)) return
        // Converts dp to pixels and truncates: 10 dp at density 2.5 gives 25 px, and at 2.625
        // gives 26.
        val y = PixelUtil.toPixelFromDIP(args.getDouble(0)).toInt()
        val animated = args.size() > 1 && !args.isNull(1) && args.getBoolean(1)
        if (animated) smoothScrollTo(0, y) else scrollTo(0, y)
    }
}
