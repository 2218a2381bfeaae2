/*
 * Converts message HTML to styled text. List tags are renamed so that Html.fromHtml passes them to
 * ListTagHandler, which drives ListTag objects on a stack of open lists. The result is then
 * trimmed of trailing newlines, and its monospace runs are colored.
 */
package zendesk.core.ui.android.internal.xml

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import org.xml.sax.XMLReader
import zendesk.core.ui.android.internal.InternalZendeskUIApi
import zendesk.core.ui.android.internal.xml.richtext.lists.ListTag
import zendesk.core.ui.android.internal.xml.richtext.lists.Ol
import zendesk.core.ui.android.internal.xml.richtext.lists.Ul

/**
 * Parses the message's HTML into styled text. Lists become [ListTag] spans; code spans get the
 * given colors. Returns null when the HTML gives no text.
 */
@InternalZendeskUIApi
fun String.toHtmlFormatted(
    codeBlockTextColor: Int? = null,
    codeBlockBackgroundColor: Int? = null,
): Spanned? {
    // Html draws ul/ol/li itself; renamed, they reach the tag handler instead.
    val html = replace(listTagRegex) { "<" + it.groupValues[1] + "zd" + it.groupValues[2] }
    // COMPACT mode separates block elements with single newlines; the renamed zd tags go to the
    // handler.
    val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, null, ListTagHandler())
    // Output that is empty or only whitespace, such as from "<p> </p>", returns null.
    if (spanned.isBlank()) return null
    val result = SpannableStringBuilder(spanned)
    // Trailing newlines that the paragraphs leave are dropped.
    while (result.isNotEmpty() && result.last() == '\n') result.delete(result.length - 1, result.length)
    // Each color covers exactly the range of one monospace span; a null color adds no span.
    result.getSpans(0, result.length, TypefaceSpan::class.java)
        .filter { it.family == "monospace" }
        .forEach { span ->
            val start = result.getSpanStart(span)
            val end = result.getSpanEnd(span)
            codeBlockTextColor?.let { result.setSpan(ForegroundColorSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            codeBlockBackgroundColor?.let { result.setSpan(BackgroundColorSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
    return result
}

/**
 * \b stops matches inside longer tag names, so "<link" is left alone. "<ul>" becomes "<zdul>" and
 * "</LI>" becomes "</zdLI>"; case is kept, which is why handleTag lowercases.
 */
private val listTagRegex = Regex("<(/?)((?:ul|ol|li)\\b)", RegexOption.IGNORE_CASE)

/** Handles ul, ol and li, which Html leaves to the caller; nested lists indent one level more. */
private class ListTagHandler : Html.TagHandler {
    // Stack of open lists with the innermost last; its size gives the nesting depth.
    private val lists = ArrayDeque<ListTag>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // An li outside any list is ignored, and an extra close tag pops nothing. lists.size - 1
        // gives 0 for a top-level list and 1 for a list nested once.
        when (tag.lowercase()) {
            "zdul" -> if (opening) lists.addLast(Ul()) else lists.removeLastOrNull()
            "zdol" -> if (opening) lists.addLast(Ol()) else lists.removeLastOrNull()
            "zdli" -> lists.lastOrNull()?.let { list ->
                if (opening) list.openItem(output) else list.closeItem(output, lists.size - 1)
            }
        }
    }
}
