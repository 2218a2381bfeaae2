/*
 * Glide loading, date and resource helpers, and copy labels for the history detail screen.
 * formatDate turns seconds into milliseconds, so 86400 becomes 86,400,000. It uses the device's
 * locale and time zone, with a new formatter per call so none is shared between threads.
 * copiedMessage keeps the label after its first space, so "Copy address" gives "address", and a
 * label without a space is used whole.
 */
package com.app.utils.common.helpers.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.app.image.glide.ImageRequestBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the wallet history's detail screen. */
object AppUtils {

    /** Loads the image at [url] into [view] with the screen's request manager. */
    @JvmStatic
    fun loadImage(view: ImageView, url: Any, requests: ImageRequestBuilder) {
        // The request is tied to the given manager's lifecycle, so the load stops when that screen
        // stops.
        requests.load(url).into(view)
    }

    /** A history time (seconds since 1970) as "dd.MM.yyyy HH:mm". */
    @JvmStatic
    fun formatDate(seconds: Long): String =
        SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(seconds * 1000))

    /**
     * Resolves a colour resource against the context's current theme.
     */
    @JvmStatic
    fun getColorCompat(context: Context, color: Int): Int = ContextCompat.getColor(context, color)

    /**
     * Throws Resources.NotFoundException for an id the app does not have.
     */
    @JvmStatic
    fun resolveString(context: Context, res: Int): String = context.getString(res)

    /** A copy button's label, built with [build]. */
    @JvmStatic
    fun formatCopyLabel(build: SpannableStringBuilder.() -> Unit): CharSequence = SpannableStringBuilder().apply(build)

    /** "<label> copied": the toast after the field named by [label] ("Copy address") was copied. */
    @JvmStatic
    fun copiedMessage(label: Int, context: Context): String =
        context.getString(com.galtedex.android.R.string.copied_mask, context.getString(label).substringAfter(' '))
}
