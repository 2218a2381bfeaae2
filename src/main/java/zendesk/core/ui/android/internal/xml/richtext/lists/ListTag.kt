/*
 * Contract the HTML tag handler uses to open and close list items, plus marker classes that record
 * an open item's kind and number.
 */
package zendesk.core.ui.android.internal.xml.richtext.lists

import android.text.Editable

/** One HTML list (ol or ul): opens and closes its li items in the text being built. */
internal interface ListTag {
    fun openItem(text: Editable)

    /**
     * indentation is the nesting depth: 0 for a top-level list.
     */
    fun closeItem(text: Editable, indentation: Int)
}

/** Mark of an open item of a numbered list. */
internal class NumberListItem(val number: Int)

/** Mark of an open item of a bullet list. */
internal class BulletListItem
