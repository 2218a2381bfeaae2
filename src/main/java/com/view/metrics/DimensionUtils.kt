/*
 * Converts dp to pixels with the context's display metrics.
 */
package com.view.metrics

import android.content.Context
import android.util.TypedValue

/** Density-independent pixels to screen pixels. */
object DimensionUtils {
    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPxFloat(context, dp.toFloat()).toInt()
}
