/*
 * Finds web URLs, email addresses and phone numbers in plain text and marks each one with an
 * underlined link style and a tagged string annotation. One path adds links to a builder that
 * already holds annotations and skips any match overlapping them. The other path builds a fresh
 * string from raw text. On both paths URLs are handled first, then emails, then phones. A phone
 * match only counts if it has 6 to 15 digits. Each path returns Links counts in the order web,
 * email, phone.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.util.Patterns
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * These tags go into the string annotations; the annotation value is the URL from LinkExtractor or
 * the matched text.
 */
private const val TAG_URL = "URL"
private const val TAG_EMAIL = "EMAIL"
private const val TAG_PHONE = "PHONE"

/**
 * Style and annotation always cover the same range, so the visible link and its tagged value line
 * up.
 */
private fun addStyleAndAnnotation(
    builder: AnnotatedString.Builder,
    annotationValue: String,
    start: Int,
    end: Int,
    style: SpanStyle,
    tag: String
) {
    builder.addStyle(style, start, end)
    builder.addStringAnnotation(tag = tag, annotation = annotationValue, start = start, end = end)
}

internal fun detectAndAnnotateRemainingUrlsAsLinks(
    builder: AnnotatedString.Builder,
    fullPlainText: String,
    linkTextColor: Color
): Links {
    var webUrlCount = 0
    var phoneCount = 0
    var emailCount = 0

    val currentLinkStyle = SpanStyle(
        color = linkTextColor,
        textDecoration = TextDecoration.Underline
    )

    // The annotations are read once here, so only annotations present before this call block a
    // match; links added further down in this function are not checked against each other.
    val currentAnnotatedString = builder.toAnnotatedString()
    val currentAnnotations =
        currentAnnotatedString.getStringAnnotations(0, currentAnnotatedString.text.length)

    val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(fullPlainText)
    val phoneMatcher = Patterns.PHONE.matcher(fullPlainText)

    // Detect and apply link for web urls
    LinkExtractor.extractWebUrls(fullPlainText).forEach { linkData ->
        if (!isRangeAlreadyAnnotated(linkData.start, linkData.end, currentAnnotations)) {
            addStyleAndAnnotation(
                builder,
                linkData.url,
                linkData.start,
                linkData.end,
                currentLinkStyle,
                TAG_URL
            )
            webUrlCount++
        }
    }

    // Detect and apply link for email addresses
    while (emailMatcher.find()) {
        if (
            !isRangeAlreadyAnnotated(
                emailMatcher.start(),
                emailMatcher.end(),
                currentAnnotations
            )
        ) {
            addStyleAndAnnotation(
                builder,
                emailMatcher.group(),
                emailMatcher.start(),
                emailMatcher.end(),
                currentLinkStyle,
                TAG_EMAIL
            )
            emailCount++
        }
    }

    // Detect and apply link for phone numbers
    while (phoneMatcher.find()) {
        val phoneText = phoneMatcher.group()
        val start = phoneMatcher.start()
        val end = phoneMatcher.end()
        // Too short or too long digit runs are rejected before the overlap check.
        val meetsCriteria = isPhoneNumberWithinARange(phoneText)
        if (meetsCriteria && !isRangeAlreadyAnnotated(start, end, currentAnnotations)) {
            addStyleAndAnnotation(
                builder,
                phoneText,
                phoneMatcher.start(),
                phoneMatcher.end(),
                currentLinkStyle,
                TAG_PHONE
            )
            phoneCount++
        }
    }

    // Counts reflect only matches actually annotated, not every raw match.
    return Links(webUrlCount, emailCount, phoneCount)
}

/**
 * Builds a [FormattedTextResult] from plain [text], styling it with [defaultTextColor] and
 * annotating web URLs, email addresses and phone numbers as links in [linkTextColor].
 * Phone numbers overlapping an already linked range are skipped.
 *
 * @return The annotated string together with a Links object summarizing link statistics.
 */
internal fun formatTextAsFormattedTextResult(
    text: String,
    defaultTextColor: Color,
    linkTextColor: Color
): FormattedTextResult {
    // Unlike the function above, this one starts from an empty builder, so URLs and emails are
    // annotated without any overlap check.
    var urlCount = 0
    var emailCount = 0
    var phoneCount = 0

    val defaultSpanStyle = SpanStyle(color = defaultTextColor)
    val urlSpanStyle = SpanStyle(
        color = linkTextColor,
        textDecoration = TextDecoration.Underline
    )

    val emailMatcher = Patterns.EMAIL_ADDRESS.matcher(text)
    val phoneMatcher = Patterns.PHONE.matcher(text)

    // Phones are checked against this list; URLs, emails and accepted phones are all recorded, so
    // each later phone also avoids earlier phones.
    val occupiedLinkRanges = mutableListOf<IntRange>()

    val finalBuilder = AnnotatedString.Builder()
    // Text appended while the style is pushed gets the default colour; the pop in finally closes
    // it after the whole text.
    val pushedDefaultStyle = finalBuilder.pushStyle(defaultSpanStyle)
    try {
        finalBuilder.append(text)

        // Apply URL to plainText
        LinkExtractor.extractWebUrls(text).forEach { linkData ->
            val range = linkData.start until linkData.end
            addStyleAndAnnotation(
                builder = finalBuilder,
                annotationValue = linkData.url,
                start = linkData.start,
                end = linkData.end,
                style = urlSpanStyle,
                tag = TAG_URL
            )
            occupiedLinkRanges.add(range)
            urlCount++
        }

        // Apply email to plainText
        while (emailMatcher.find()) {
            val range = emailMatcher.start() until emailMatcher.end()

            addStyleAndAnnotation(
                builder = finalBuilder,
                annotationValue = emailMatcher.group(),
                start = emailMatcher.start(),
                end = emailMatcher.end(),
                style = urlSpanStyle,
                tag = TAG_EMAIL
            )
            occupiedLinkRanges.add(range)
            emailCount++
        }

        // Apply phone numbers to plainText only if they don't intersect ranges of others links
        while (phoneMatcher.find()) {
            val phoneString = phoneMatcher.group()
            if (isPhoneNumberWithinARange(phoneString)) {
                val range = phoneMatcher.start() until phoneMatcher.end()
                // Ranges here have inclusive last indices. Example: a URL 0 until 10 (last 9) and
                // a phone 5 until 15 (last 14) give 5 < 9 and 0 < 14, so the phone is skipped.
                if (occupiedLinkRanges.none { occupiedRange ->
                        range.first < occupiedRange.last && occupiedRange.first < range.last
                    }
                ) {
                    addStyleAndAnnotation(
                        builder = finalBuilder,
                        annotationValue = phoneString,
                        start = phoneMatcher.start(),
                        end = phoneMatcher.end(),
                        style = urlSpanStyle,
                        tag = TAG_PHONE
                    )
                    occupiedLinkRanges.add(range)
                    phoneCount++
                }
            }
        }
    } finally {
        finalBuilder.pop(pushedDefaultStyle)
    }
    val annotatedString = finalBuilder.toAnnotatedString()
    return FormattedTextResult(
        annotatedString = annotatedString,
        links = Links(urlCount, emailCount, phoneCount)
    )
}

/**
 * Only digits are counted, so separators do not matter. Example: "+1 (555) 123-4567" has 11 digits
 * and passes; "12-34" has 4 and fails. Sixteen or more digits also fail.
 */
private fun isPhoneNumberWithinARange(phoneNumber: String): Boolean {
    val digitsOnly = buildString {
        phoneNumber.forEach { char ->
            if (char.isDigit()) {
                append(char)
            }
        }
    }
    val length = digitsOnly.length

    return length in 6..<16
}

/**
 * Any existing string annotation counts, whatever its tag. Ranges are half-open. Example: with an
 * annotation 5..10, a match 8..12 overlaps (8 < 10 and 12 > 5), but 10..12 only touches it and is
 * allowed.
 */
private fun isRangeAlreadyAnnotated(
    start: Int,
    end: Int,
    existingAnnotations: List<AnnotatedString.Range<String>>
): Boolean {
    if (existingAnnotations.isEmpty()) {
        return false
    }

    for (annotationSpan in existingAnnotations) {
        // Containment of a non-empty match is already covered by the overlap test on the next
        // check.
        if (annotationSpan.start <= start && annotationSpan.end >= end) {
            return true
        }
        if (start < annotationSpan.end && end > annotationSpan.start) {
            return true
        }
    }
    return false
}
