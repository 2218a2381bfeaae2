/*
 * Looks up a colour resource as an ARGB int for the given context through ContextCompat.
 */
package com.shared.ui

import android.content.Context
import androidx.core.content.ContextCompat

/** The account tab's colours. */
object ColorUtils {
    @JvmStatic
    fun getColor(colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
}
