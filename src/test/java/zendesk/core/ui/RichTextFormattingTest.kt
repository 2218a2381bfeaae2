/*
 * Runs the rich-text formatter under Robolectric, once on plain text and once on HTML. The tests
 * check that links are found, tagged in the annotated string and counted by kind, and that ordered
 * list items gain their numeric markers.
 */
package zendesk.core.ui

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.Links
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.generateFormattedTextResult

@RunWith(RobolectricTestRunner::class)
class RichTextFormattingTest {

    @Test
    fun plainTextLinksAreDetectedAndCounted() {
        // The plain text goes in the first argument and the HTML argument is empty, so only
        // plain-text link detection can produce the annotations.
        val result = generateFormattedTextResult(
            "Write to help@example.com or see https://example.com/faq", "", Color.Black, Color.Blue,
        )
        assertEquals(Links(urls = 1, emails = 1), result.links)
        // The tags are collected from every string annotation over the whole text, so the URL and
        // the email must each have produced an annotation.
        val tags = result.annotatedString.getStringAnnotations(0, result.annotatedString.length).map { it.tag }
        assertTrue(tags.containsAll(listOf("URL", "EMAIL")))
    }

    @Test
    fun htmlListsGetTheirMarkersAndAnchorsCountAsLinks() {
        // The text argument is empty here, so only the HTML path can supply the list items and the
        // anchor.
        val result = generateFormattedTextResult(
            "", "<p>Steps</p><ol><li>Open</li><li>Pay</li></ol><a href=\"tel:123\">call</a>", Color.Black, Color.Blue,
        )
        val text = result.annotatedString.text
        assertTrue(text, text.contains("1. Open") && text.contains("2. Pay"))
        // The tel: anchor counts under phoneNumbers, not under urls.
        assertEquals(1, result.links.phoneNumbers)
    }
}
