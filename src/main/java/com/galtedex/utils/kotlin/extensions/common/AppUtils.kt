/*
 * getText and getColor work only on an attached fragment, since getString and requireContext throw
 * IllegalStateException otherwise.
 */
package com.galtedex.utils.kotlin.extensions.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** The account tab's helpers: its texts and colours, and a link opened in the browser. */
object AppUtils {
    @JvmStatic
    fun getText(fragment: Fragment, stringRes: Int): String = fragment.getString(stringRes)

    @JvmStatic
    fun getColor(fragment: Fragment, colorRes: Int): Int = ContextCompat.getColor(fragment.requireContext(), colorRes)

    @JvmStatic
    fun openUrl(url: String, context: Context) {
        // NEW_TASK lets a non-activity context start the viewer; when no app handles the URL,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
