// Stand-in for ItemView of the Zendesk UI SDK (zendesk.ui.android, not in the first commit): a
// list item view; b(view) gives its title label, made on first use.
package zendesk.ui.android.conversation.item

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class ItemView(context: Context) : FrameLayout(context) {
  private var title: TextView? = null

  companion object {
    @JvmStatic
    fun b(view: ItemView): TextView =
      view.title ?: TextView(view.context).also {
        view.title = it
        view.addView(it)
      }
  }
}
