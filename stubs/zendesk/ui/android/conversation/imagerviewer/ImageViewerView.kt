// Stand-in for ImageViewerView of the Zendesk UI SDK (zendesk.ui.android, not in the first
// commit): the full-screen image viewer. It shows the image at its rendering state's address (an
// http(s) URL or a content/file URI, through the conversation views' ImageLoader, scaled down to the
// screen) on the state's background, with a close button; the close button and back
// (while the view is attached to an activity) hand back the rendering's onCloseClicked.
// a(rendering) is the identity update of the first render; d(view) gives its image view, made on
// first use.
package zendesk.ui.android.conversation.imagerviewer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import zendesk.ui.android.Renderer
import zendesk.ui.android.common.image.ImageLoader

class ImageViewerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), Renderer<ImageViewerRendering> {

    private var rendering = ImageViewerRendering()
    private var image: ImageView? = null
    private val scope = MainScope()
    private var loading: Job? = null
    private var shownUri: String? = null

    private val closeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        setBackgroundColor(android.graphics.Color.TRANSPARENT)
        contentDescription = "Close"
        setOnClickListener { rendering.onCloseClicked() }
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = rendering.onCloseClicked()
    }

    init {
        d(this)
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        render(::a)
    }

    override fun render(renderingUpdate: (ImageViewerRendering) -> ImageViewerRendering) {
        rendering = renderingUpdate(rendering)
        setBackgroundColor(rendering.state.backgroundColor)
        closeButton.setColorFilter(rendering.state.closeButtonColor)
        if (rendering.state.uri != shownUri) load(rendering.state.uri)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.addCallback(backCallback)
        if (loading == null && image?.drawable == null) load(rendering.state.uri)
    }

    override fun onDetachedFromWindow() {
        backCallback.remove()
        loading?.cancel()
        loading = null
        super.onDetachedFromWindow()
    }

    private fun load(uri: String?) {
        loading?.cancel()
        shownUri = uri
        val view = d(this)
        view.setImageDrawable(null)
        if (uri.isNullOrEmpty()) return
        val metrics = resources.displayMetrics
        loading = scope.launch {
            val bitmap = ImageLoader.load(context, uri, metrics.widthPixels, metrics.heightPixels)
            // An image that can't be read or decoded leaves the viewer empty.
            view.setImageBitmap(bitmap)
            loading = null
        }
    }

    companion object {
        @JvmStatic
        fun a(rendering: ImageViewerRendering): ImageViewerRendering = rendering

        @JvmStatic
        fun d(view: ImageViewerView): ImageView =
            view.image ?: ImageView(view.context).also {
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                view.image = it
                view.addView(it, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
    }
}
