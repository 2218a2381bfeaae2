// Stand-in for FileView of the Zendesk UI SDK (zendesk.ui.android, not in the first commit): a file
// message view with its name label. a(view) gives the label (the view's lazy child), b(rendering)
// the text it shows for a rendering.
package zendesk.ui.android.conversation.file

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class FileView(context: Context) : FrameLayout(context) {
  private var label: TextView? = null

  fun render(rendering: FileRendering) {
    a(this).text = b(rendering)
  }

  companion object {
    @JvmStatic
    fun a(view: FileView): TextView =
      view.label ?: TextView(view.context).also {
        view.label = it
        view.addView(it)
      }

    @JvmStatic
    fun b(rendering: FileRendering): String =
      if (rendering.fileSize > 0) rendering.fileName + " (" + rendering.fileSize + " B)" else rendering.fileName
  }
}
