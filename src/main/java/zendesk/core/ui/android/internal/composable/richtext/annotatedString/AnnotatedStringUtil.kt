/*
 * Turns message content into a FormattedTextResult. Non-empty rich text goes through
 * toHtmlFormatted into a Spanned. Its plain text is run through list processing and coloured, and
 * it gets each SpanCopier's spans at remapped positions. It is then scanned for URLs, emails and
 * phone numbers that are not yet linked. When rich text is empty, plain-text link detection runs
 * on the separate text argument instead. Link counts from copied spans and from detection are
 * added together in the result.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.text.Spanned
import android.text.style.CharacterStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import zendesk.core.ui.android.internal.InternalZendeskUIApi
import zendesk.core.ui.android.internal.xml.toHtmlFormatted

@InternalZendeskUIApi
fun generateFormattedTextResult(
    text: String,
    richText: String,
    textColor: Color,
    linkTextColor: Color,
    codeBlockTextColor: Int? = null,
    codeBlockBackgroundColor: Int? = null,
): FormattedTextResult {
    // Null here means richText was empty or the conversion gave null; in either case the
    // plain-text path on the next statement is used.
    val formattedText = richText
        .takeIf { it.isNotEmpty() }
        ?.toHtmlFormatted(
            codeBlockTextColor = codeBlockTextColor,
            codeBlockBackgroundColor = codeBlockBackgroundColor,
        )
        ?.toFormattedTextResult(
            textColor,
            linkTextColor
        )

    // The text argument is used only on this fallback path, never when the rich text converts
    // successfully.
    return formattedText ?: formatTextAsFormattedTextResult(text, textColor, linkTextColor)
}

private fun Spanned.toFormattedTextResult(
    textColor: Color,
    linkTextColor: Color
): FormattedTextResult {
    val rawText = toString()
    var links = Links()

    // List processing may change the text, so every span offset read from the Spanned must go
    // through mapPosition before it can index the builder.
    val processedPlainText = processListSpansForAnnotatedString(rawText)
    val finalPlainText = processedPlainText.text
    val builder = AnnotatedString.Builder(finalPlainText)

    // The base colour covers the whole processed text before any copied or link style is added.
    builder.addStyle(
        style = SpanStyle(color = textColor),
        start = 0,
        end = builder.length,
    )

    val copierContext = CopierContext(textColor = textColor, linkTextColor = linkTextColor)

    for (copier in SpanCopier.entries) {
        val spans = getSpans(0, length, copier.spanClass)
        for (span in spans) {
            // A negative start, which getSpanStart returns for a span not attached to the text,
            // becomes 0, and the end is clamped to the Spanned length.
            val originalStart =
                getSpanStart(span).takeIf { it >= 0 } ?: 0
            val originalEnd = getSpanEnd(span).coerceAtMost(length)

            // Empty or inverted source ranges are skipped before mapping.
            if (originalStart >= originalEnd) continue

            // Map original Spanned positions using the processor's method
            val mappedStart = processedPlainText.mapPosition(originalStart)
            val mappedEnd = processedPlainText.mapPosition(originalEnd)

            // Spans whose mapped range collapses or runs past the processed text are dropped, and
            // they are also left out of the link tally.
            if (mappedStart < mappedEnd && mappedEnd <= processedPlainText.text.length) {
                copier.copySpan(
                    span as CharacterStyle,
                    mappedStart,
                    mappedEnd,
                    builder,
                    copierContext
                )
                // The span reaches incrementFor only after it has been copied, so the counts
                // reflect copied spans alone.
                links = links.incrementFor(span)
            }
        }
    }

    // Runs on the builder after all copiers, so any string annotation they added blocks an
    // overlapping detected link.
    val finallyAutoLinkedLinks =
        detectAndAnnotateRemainingUrlsAsLinks(builder, processedPlainText.text, linkTextColor)

    val annotatedString = builder.toAnnotatedString()
    return FormattedTextResult(
        annotatedString = annotatedString,
        links = links + finallyAutoLinkedLinks
    )
}
