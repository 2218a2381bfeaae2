/*
 * Both delegate to ContextCompat; an id that names no resource makes it throw
 * Resources.NotFoundException.
 */
package com.helpers.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colours and drawables of the app's resources, named resource first. */
object ColorUtils {
    @JvmStatic
    fun getColor(res: Int, context: Context): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun getDrawable(res: Int, context: Context): Drawable? = ContextCompat.getDrawable(context, res)
}
