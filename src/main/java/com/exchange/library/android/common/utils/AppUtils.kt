/*
 * Static helpers the transaction screen calls from Java. Image loading is handed to the core
 * AppUtils. formatDate multiplies the seconds by 1000 because Date takes milliseconds, and prints
 * in the device's time zone and default locale. copiedMessage resolves the label string first and
 * passes it as the argument of copied_mask.
 */
package com.exchange.library.android.common.utils

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.app.image.glide.ImageRequestBuilder
import com.exchange.ui.formatting.transaction.TransactionText
import com.galtedex.android.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The transaction screen's helpers: icon, date, colours, styled lines, the copy notice. */
object AppUtils {
    @JvmStatic
    fun loadImage(view: ImageView, url: String, requests: ImageRequestBuilder) =
        app.core.extensions.android.common.utils.AppUtils.loadImage(view, url, requests)

    /** [createdAt] in seconds, as the history sends it. */
    @JvmStatic
    fun formatDate(createdAt: Long): String = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(createdAt * 1000))

    @JvmStatic
    fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun toSpannable(text: TransactionText): CharSequence = text.toSpannable()

    /** "Address copied" for the label [id]. */
    @JvmStatic
    fun copiedMessage(id: Int, context: Context): String = context.getString(R.string.copied_mask, context.getString(id))
}
