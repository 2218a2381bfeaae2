/*
 * Converts server texts to styled CharSequences, parsing HTML only when markup may be present.
 */
package com.ixrevan.sns.internal.features.data.repository.extensions

import androidx.core.text.HtmlCompat

/** Turns the server's texts with simple HTML markup (<b>, <a>, <br>) into styled text. */
class TextMarkupParser {
    fun parse(text: CharSequence?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        val source = text.toString()
        // Text with no '<' or '&' is returned untouched, so its line breaks and spaces aren't
        // collapsed as HTML parsing would.
        if (!source.contains('<') && !source.contains("&")) return source
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
    }
}
