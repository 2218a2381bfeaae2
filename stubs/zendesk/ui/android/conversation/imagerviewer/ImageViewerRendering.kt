// Stand-in for ImageViewerRendering of the Zendesk UI SDK (zendesk.ui.android, not in the first
// commit): the image viewer's state and the callback that gets its close action (the close button,
// or back).
package zendesk.ui.android.conversation.imagerviewer

class ImageViewerRendering(
    val onCloseClicked: () -> Unit = {},
    val state: ImageViewerState = ImageViewerState(),
)
