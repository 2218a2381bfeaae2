/*
 * Reads attributes from the context theme and renders a Drawable into a Bitmap at a target size.
 * resolveThemeAttribute underlies the other theme helpers: getThemeBoolean falls back to a
 * default, while both requireThemeAttribute variants throw when the attribute is missing. toBitmap
 * returns a BitmapDrawable's bitmap as is when its config and size already match, and otherwise
 * draws a mutated drawable into a new bitmap.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import coil.size.Scale
import Kh.MathUtils
import u6.BitmapConfigCache
import Wb.ScaleUtils
import J3.BitmapConfigUtils
import q6.TargetSize

fun Context.getThemeBoolean(attrResId: Int, defaultValue: Boolean): Boolean {
    val value = resolveThemeAttribute(attrResId)
    // Only a boolean-typed value counts; any other type, or an unresolved attribute, gives
    // defaultValue.
    return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) value.data != 0
    else defaultValue
}

fun Context.resolveThemeAttribute(attrRes: Int): TypedValue? {
    val tv = TypedValue()
    // Passing true follows theme references to the final value.
    val resolved = theme.resolveAttribute(attrRes, tv, true)
    return if (resolved) tv else null
}

fun Context.requireThemeAttribute(caller: String?, attributeId: Int): TypedValue {
    val tv = resolveThemeAttribute(attributeId)
    // Throws IllegalArgumentException naming the caller and the attribute's resource name.
    requireNotNull(tv) {
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update " +
                    "your theme to inherit from Theme.MaterialComponents (or a descendant).",
            caller, resources.getResourceName(attributeId)
        )
    }
    return tv
}

fun View.requireThemeAttribute(attributeId: Int): TypedValue {
    val caller = javaClass.canonicalName
    return context.requireThemeAttribute(caller, attributeId)
}

fun Drawable.toBitmap(requestedConfig: Bitmap.Config?, size: TargetSize, scale: Scale, allowInexactSize: Boolean): Bitmap {
    // Reuse the wrapped bitmap when it already has the wanted config and size.
    if (this is BitmapDrawable) {
        val bitmap = this.bitmap
        // A hardware or null config is replaced by ARGB_8888, so a bitmap in any other config
        // never takes this fast path.
        val config = if (requestedConfig != null && !BitmapConfigUtils.isHardware(requestedConfig)) requestedConfig else Bitmap.Config.ARGB_8888
        if (bitmap.config == config) {
            if (allowInexactSize) return bitmap
            val original = TargetSize.ORIGINAL
            val multiplier = ScaleUtils.computeSizeMultiplier(
                bitmap.width, bitmap.height,
                if (size == original) bitmap.width else BitmapConfigCache.toPx(size.width, scale),
                if (size == original) bitmap.height else BitmapConfigCache.toPx(size.height, scale),
                scale)
            // A multiplier of exactly 1.0 means the bitmap already has the target size.
            if (multiplier == 1.0) return bitmap
        }
    }

    // Mutating keeps the bounds change below from affecting other drawables that share its state.
    val drawable = mutate()
    val bitmapDrawable = drawable as? BitmapDrawable

    val requestedWidth: Int
    val requestedHeight: Int

    val intrinsicWidth = bitmapDrawable?.bitmap?.width ?: drawable.intrinsicWidth
    // Drawables without an intrinsic size report a value of 0 or less, so 512 px is used instead.
    requestedWidth = if (intrinsicWidth <= 0) 512 else intrinsicWidth

    val intrinsicHeight = bitmapDrawable?.bitmap?.height ?: drawable.intrinsicHeight
    requestedHeight = if (intrinsicHeight <= 0) 512 else intrinsicHeight

    val original = TargetSize.ORIGINAL
    val multiplier = ScaleUtils.computeSizeMultiplier(
        requestedWidth, requestedHeight,
        if (size == original) requestedWidth else BitmapConfigCache.toPx(size.width, scale),
        if (size == original) requestedHeight else BitmapConfigCache.toPx(size.height, scale),
        scale)
    // For example, 100x50 with a multiplier of 2.0 gives a 200x100 bitmap.
    val targetWidth = MathUtils.roundToInt(requestedWidth * multiplier)
    val targetHeight = MathUtils.roundToInt(multiplier * requestedHeight)

    val result = Bitmap.createBitmap(targetWidth, targetHeight,
        if (requestedConfig == null || BitmapConfigUtils.isHardware(requestedConfig)) Bitmap.Config.ARGB_8888 else requestedConfig)

    // Draw the drawable into the bitmap.
    val previousBounds = drawable.bounds
    // bounds is the drawable's own Rect, which setBounds overwrites, so its edges are copied out
    // before drawing and restored afterwards.
    val previousLeft = previousBounds.left
    val previousTop = previousBounds.top
    val previousRight = previousBounds.right
    val previousBottom = previousBounds.bottom
    drawable.setBounds(0, 0, targetWidth, targetHeight)
    drawable.draw(Canvas(result))
    drawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)

    return result
}
