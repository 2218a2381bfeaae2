/*
 * Builds bullet list items in an Editable: openItem starts a new line and marks where the item
 * begins, and closeItem ends the line and applies a bulleted leading margin from that mark, so
 * openItem should come before its matching closeItem.
 */
package zendesk.core.ui.android.internal.xml.richtext.lists

import android.text.Editable

internal class Ul : ListTag {

    override fun closeItem(text: Editable, indentation: Int) {
        TextSpanUtils.appendNewLine(text)

        // Uses the last BulletListItem in the returned span array; with none, no margin is
        // applied.
        val bulletListItem = text
            .getSpans(0, text.length, BulletListItem::class.java)
            .lastOrNull()

        if (bulletListItem != null) {
            // The first line gets margin 50 and wrapped lines the caller's indentation, with the
            // same prefix on every item.
            TextSpanUtils.setSpanFromMark(
                text = text,
                mark = bulletListItem,
                what = TextLeadingMarginSpan(
                    first = 50,
                    rest = indentation,
                    prefix = BULLET_LIST_PREFIX,
                ),
            )
        }
    }

    override fun openItem(text: Editable) {
        TextSpanUtils.appendNewLine(text)
        TextSpanUtils.start(text, BulletListItem())
    }

    private companion object {
        /**
         * Unicode bullet character, used in place of a number.
         */
        private const val BULLET_LIST_PREFIX = "\u2022"
    }
}
