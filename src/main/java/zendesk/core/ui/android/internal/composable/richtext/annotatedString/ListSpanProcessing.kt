/*
 * Rewrites list paragraphs so that each TextLeadingMarginSpan marker appears as literal text, and
 * records how far each edit shifts later positions. Spans are handled in start order. For each
 * one, the paragraph start is found in the growing buffer, and then a leading bullet is replaced
 * or a new marker is inserted. A running offset moves later span starts, which are still in
 * original coordinates, into the edited buffer. The result pairs the new string with one mapping
 * per edited span, which mapPosition uses to translate old offsets.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.Spanned
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import zendesk.core.ui.android.internal.xml.richtext.lists.TextLeadingMarginSpan
import kotlin.text.MatchResult
import kotlin.text.Regex

private val simpleMarkerRegex = Regex("^[\\*\\-•]\\s*")

private val numberedMarkerRegex = Regex("\\d+[.)]?")

private const val INDENT_UNIT = "    " // 4 spaces per indent level

private fun buildFormattedMarker(
    marker: String,
    indentation: Int,
): String {
    val spacing = INDENT_UNIT.repeat(indentation)
    // Any digit in the marker gets one trailing space, and other markers get three, so marker "2."
    // at indentation 1 becomes four spaces, "2." and one space.
    val spacing2 = if (numberedMarkerRegex.containsMatchIn(marker.trim())) " " else "   "
    return spacing + marker + spacing2
}

private fun findParagraphStart(
    text: CharSequence,
    start: Int,
): Int =
    if (start > 0) {
        // Searching back from start - 1 lets a span that begins right after a newline keep its own
        // position as the paragraph start.
        val lastNewline = text.lastIndexOf('\n', maxOf(0, start - 1))
        if (lastNewline != -1) lastNewline + 1 else 0
    } else {
        0
    }

private fun insertNewMarker(
    text: StringBuilder,
    position: Int,
    marker: String,
): Int {
    text.insert(position, marker)
    return marker.length
}

private fun replaceSimpleMarker(
    text: StringBuilder,
    paragraphStart: Int,
    match: MatchResult,
    replacement: String,
): Int {
    val startPos = paragraphStart + match.range.first
    val endPos = paragraphStart + match.range.last + 1
    text.replace(startPos, endPos, replacement)
    // Net length change: replacing "- " (2 chars) with a bullet and three spaces (4 chars) returns
    // 2.
    return replacement.length - (endPos - startPos)
}

internal fun Spanned.processListSpansForAnnotatedString(originalText: String): ProcessedTextForAnnotatedString {
    // Spans must be sorted, because totalOffset only stays correct when edits are applied from
    // left to right.
    val listSpans = getSpans(0, length, TextLeadingMarginSpan::class.java).sortedBy { getSpanStart(it) }

    if (listSpans.isEmpty()) {
        return ProcessedTextForAnnotatedString(originalText, persistentListOf())
    }

    val processedText = StringBuilder(originalText)
    val positionMappings = mutableListOf<PositionMappingForAnnotatedString>()
    var totalOffset = 0

    listSpans.forEach { span ->
        val originalPosition = getSpanStart(span)
        val currentPosition = originalPosition + totalOffset

        // Spans without a marker string are left untouched
        if (span.string.isEmpty()) return@forEach

        val paragraphStart = findParagraphStart(processedText, currentPosition)

        val remainingPart = processedText.substring(paragraphStart)
        // The ^ anchor without multiline mode only matches a bullet at the very start of the
        // paragraph; anything else leads to an insertion.
        val matchResult = simpleMarkerRegex.find(remainingPart)
        val formattedMarker = buildFormattedMarker(span.string, span.indentation)

        val offsetChange =
            when (matchResult) {
                null -> insertNewMarker(processedText, paragraphStart, formattedMarker)
                else -> replaceSimpleMarker(processedText, paragraphStart, matchResult, formattedMarker)
            }

        // A later span at original position p sits at p plus all earlier changes in the edited
        // buffer.
        totalOffset += offsetChange
        positionMappings.add(
            PositionMappingForAnnotatedString(
                originalPosition = originalPosition,
                offsetChange = offsetChange,
            ),
        )
    }

    return ProcessedTextForAnnotatedString(
        text = processedText.toString(),
        positionMappings = positionMappings.toImmutableList(),
    )
}
