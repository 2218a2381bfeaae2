/*
 * A SpannableString that records each non-null span set on it, with its range and flags, in call
 * order. URL spans can then be read back as LinkInfo. setSpan applies the span through the
 * superclass first and then appends a record, and removeSpan drops every record for that span.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.SpannableString
import android.text.style.URLSpan

internal class TrackingSpannableString(source: CharSequence) : SpannableString(source) {

    private val trackedSpans = mutableListOf<SpanData>()

    data class SpanData(
        val span: Any,
        val start: Int,
        val end: Int,
        val flags: Int
    )

    /**
     * Filters the records to URLSpan ones in insertion order. The result is empty when none were
     * set.
     */
    fun extractUrlSpans(): List<LinkInfo> {
        return trackedSpans
            .filter { it.span is URLSpan }
            .map { span ->
                val url = (span.span as URLSpan).url
                LinkInfo(
                    url = url,
                    start = span.start,
                    end = span.end
                )
            }
            .toList()
    }

    override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(what, start, end, flags)
        what?.let {
            trackedSpans.add(SpanData(it, start, end, flags))
        }
    }

    override fun removeSpan(what: Any?) {
        super.removeSpan(what)
        // Records are matched with ==, which for spans without equals means the same object.
        trackedSpans.removeAll { it.span == what }
    }
}
