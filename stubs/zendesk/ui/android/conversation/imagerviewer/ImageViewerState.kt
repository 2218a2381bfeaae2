// Stand-in for ImageViewerState of the Zendesk UI SDK (zendesk.ui.android, not in the first
// commit): what the image viewer shows, the address of the image (an http(s) URL, or a content or
// file URI) and the colours of its background and close button.
package zendesk.ui.android.conversation.imagerviewer

import android.graphics.Color
import androidx.annotation.ColorInt

data class ImageViewerState(
    val uri: String? = null,
    @ColorInt val backgroundColor: Int = Color.BLACK,
    @ColorInt val closeButtonColor: Int = Color.WHITE,
)
