// Stand-in for ImageViewerView of the Zendesk UI SDK (zendesk.ui.android, not in the first
// commit): a full-screen image view; d(view) gives its image view, made on first use.
package zendesk.ui.android.conversation.imagerviewer

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView

class ImageViewerView(context: Context) : FrameLayout(context) {
  private var image: ImageView? = null

  companion object {
    @JvmStatic
    fun d(view: ImageViewerView): ImageView =
      view.image ?: ImageView(view.context).also {
        view.image = it
        view.addView(it)
      }
  }
}
