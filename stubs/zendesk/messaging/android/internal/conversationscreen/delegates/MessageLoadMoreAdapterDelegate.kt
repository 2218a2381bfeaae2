// Stand-in for MessageLoadMoreAdapterDelegate of the Zendesk messaging SDK (not in the first
// commit): the "load more" row of the conversation list; ViewHolder.c(holder) gives the row's
// progress bar, made on first use.
package zendesk.messaging.android.internal.conversationscreen.delegates

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

class MessageLoadMoreAdapterDelegate {
  class ViewHolder(private val row: FrameLayout) : RecyclerView.ViewHolder(row) {
    private var progress: ProgressBar? = null

    companion object {
      @JvmStatic
      fun c(holder: ViewHolder): ProgressBar =
        holder.progress ?: ProgressBar(holder.row.context).also {
          holder.progress = it
          holder.row.addView(it)
        }
    }
  }
}
