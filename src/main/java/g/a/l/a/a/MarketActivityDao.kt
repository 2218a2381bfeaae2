/*
 * Stateless helpers live in a nested object, and JvmStatic lets Java callers use them as static
 * methods.
 */
package g.a.l.a.a

import android.content.Context
import kotlin.math.roundToInt

/** Holder of the view and text helpers that the old screens reach as MarketActivityDao.Utils. */
class MarketActivityDao {
    /**
     * roundToInt rounds ties upward, so 2.5f gives 3 and -2.5f gives -2; NaN throws.
     */
    object Utils {
        /** A pixel distance measured as a float, rounded to whole pixels. */
        @JvmStatic
        fun toRoundedPx(value: Float): Int = value.roundToInt()

        /** The string resource [resId] formatted with [args]. */
        @JvmStatic
        fun getFormattedString(context: Context, resId: Int, vararg args: Any?): String =
            context.getString(resId, *args)
    }
}
