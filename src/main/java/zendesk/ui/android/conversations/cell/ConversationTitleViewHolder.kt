/*
 * Shows a conversation title: the title TextView is looked up once when the holder is built, and
 * each bind sets its text and color.
 */
package zendesk.ui.android.conversations.cell

import android.view.View
import android.widget.TextView
import zendesk.ui.android.R

internal class ConversationTitleViewHolder(view: View) {

    /**
     * The !! makes construction throw if the inflated view has no child with this id.
     */
    private val conversationTitleTextView: TextView = view.findViewById<TextView>(R.id.zuia_conversation_title)!!

    internal fun onBind(conversationTitle: String, conversationTitleTextColorInt: Int) {
        conversationTitleTextView.text = conversationTitle
        conversationTitleTextView.setTextColor(conversationTitleTextColorInt)
    }
}
