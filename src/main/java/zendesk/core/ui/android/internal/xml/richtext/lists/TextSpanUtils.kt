/*
 * Marks an opening tag with an empty span at the current end of the text, and on the closing tag
 * swaps that mark for the real span over everything appended since. The same mark object links the
 * two calls.
 */
package zendesk.core.ui.android.internal.xml.richtext.lists

import android.text.Editable
import android.text.Spanned

/** Helpers for marks that the HTML tag handler sets when a tag opens and resolves when it closes. */
internal object TextSpanUtils {

    /** Adds a newline unless the text is empty or already ends with one. */
    fun appendNewLine(text: Editable) {
        if (text.isNotEmpty() && text.last() != '\n') {
            text.append("\n")
        }
    }

    /** Sets an empty mark at the end of the text. */
    fun start(text: Editable, mark: Any) {
        val length = text.length
        text.setSpan(mark, length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /** Replaces the mark by [what], over the text from the mark to the end. */
    fun setSpanFromMark(text: Editable, mark: Any, what: Any) {
        val where = text.getSpanStart(mark)
        text.removeSpan(mark)
        val length = text.length
        // A mark left at the end covers no text and gets no span. A mark that was never set gives
        // -1 and is skipped.
        if (where in 0 until length) {
            text.setSpan(what, where, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
