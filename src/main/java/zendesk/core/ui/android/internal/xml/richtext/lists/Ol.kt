/*
 * Builds numbered list items in an Editable: openItem starts a new line and marks where the item
 * begins with its number, and closeItem ends the line and applies a numbered leading margin from
 * that mark, so each openItem is expected before its matching closeItem.
 */
package zendesk.core.ui.android.internal.xml.richtext.lists

import android.text.Editable

internal class Ol : ListTag {
    /**
     * Per-instance counter: the first openItem marks item 1, the next item 2, and it is never
     * reset here.
     */
    private var index = 1

    override fun closeItem(text: Editable, indentation: Int) {
        TextSpanUtils.appendNewLine(text)

        // Uses the last NumberListItem in the returned span array; with none, no margin is
        // applied.
        val numberListItem = text
            .getSpans(0, text.length, NumberListItem::class.java)
            .lastOrNull()

        if (numberListItem != null) {
            // The first line gets margin 50 and later lines the caller's indentation; item 3 is
            // prefixed "3.".
            TextSpanUtils.setSpanFromMark(
                text = text,
                mark = numberListItem,
                what = TextLeadingMarginSpan(
                    first = 50,
                    rest = indentation,
                    prefix = "${numberListItem.number}.",
                ),
            )
        }
    }

    override fun openItem(text: Editable) {
        TextSpanUtils.appendNewLine(text)
        TextSpanUtils.start(text, NumberListItem(index))
        index += 1
    }
}
