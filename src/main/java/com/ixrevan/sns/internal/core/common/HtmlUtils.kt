/*
 * Turns server HTML into styled text in compact mode and drops trailing whitespace such as final
 * newlines; toSpanned only forwards to parse.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import androidx.core.text.HtmlCompat

/** The server's HTML texts as styled text for a view. */
object HtmlUtils {
    @JvmStatic
    fun parse(html: String, @Suppress("UNUSED_PARAMETER") context: Context): CharSequence =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()

    @JvmStatic
    fun toSpanned(html: String, context: Context): CharSequence = parse(html, context)
}
