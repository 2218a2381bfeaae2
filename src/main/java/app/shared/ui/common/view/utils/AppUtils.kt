/*
 * Blends two colours by a progress from 0 to 100 and applies the result either to a text colour or
 * to a tinted icon drawn into a new bitmap. The resource variants resolve their colours first.
 */
package app.shared.ui.common.view.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Colour steps of the step view: [progress] runs from 0 (the second colour) to 100 (the first).
 */
object AppUtils {
    @JvmStatic
    fun resolveColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

    /** The text coloured between two colour values. */
    @JvmStatic
    fun applyTextProgressColor(text: TextView, context: Context, color: Int, fromColor: Int, progress: Float) =
        text.setTextColor(blend(color, fromColor, progress))

    /** The text coloured between two colour resources. */
    @JvmStatic
    fun blendTextColor(text: TextView, context: Context, colorRes: Int, fromColorRes: Int, progress: Float) =
        applyTextProgressColor(text, context, resolveColor(context, colorRes), resolveColor(context, fromColorRes), progress)

    /** The icon [drawableRes] drawn in the colour between two colour resources. */
    @JvmStatic
    fun createProgressIcon(context: Context, drawableRes: Int, colorRes: Int, fromColorRes: Int, progress: Float): Bitmap {
        // mutate gives this drawable its own state, so the tint does not reach other users of the
        // same resource. A missing resource throws.
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate())
        DrawableCompat.setTint(drawable, blend(resolveColor(context, colorRes), resolveColor(context, fromColorRes), progress))
        // Drawables without an intrinsic size report -1, and a minimum of 1 keeps createBitmap
        // from rejecting the size.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Bounds must be set, or the drawable draws nothing into the bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Progress 25 gives a ratio of 0.25, that is 75% fromColor and 25% color. A progress of 150
     * clamps to color alone.
     */
    private fun blend(color: Int, fromColor: Int, progress: Float): Int =
        ColorUtils.blendARGB(fromColor, color, (progress / 100f).coerceIn(0f, 1f))
}
