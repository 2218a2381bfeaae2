/*
 * Hosts the ActivityMessage composable inside a FrameLayout so View-based screens can show it. Two
 * Compose state holders carry text and colour from render calls to the ComposeView. render applies
 * the update function to the current rendering, then writes both holders, which recomposes the
 * content. The fields are set up before init runs. This lets init add the ComposeView and then
 * apply the first render.
 */
package zendesk.ui.android.conversation.activitymessage

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer

class ActivityMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), Renderer<ActivityMessageRendering> {
    /**
     * Starts from the default state, with empty text and colour 0.
     */
    private var rendering: ActivityMessageRendering = ActivityMessageRendering()
    private val text: MutableState<String> = mutableStateOf(rendering.state.text)
    private val textDefaultColor = context.getColor(R.color.default_color_on_background)
    /**
     * Only holds until init calls render, which replaces it with the state's textColor when one is set.
     */
    private val textColor: MutableState<Color> = mutableStateOf(Color(textDefaultColor))

    init {
        createView().also(::addView)
        // An identity update applies the initial state, including the fallback from colour 0 to
        // the default.
        render { it }
    }

    override fun render(renderingUpdate: (ActivityMessageRendering) -> ActivityMessageRendering) {
        rendering = renderingUpdate(rendering)
        text.value = rendering.state.text
        // Any nonzero int is used as an ARGB colour. Zero falls back to the colour resolved at
        // construction.
        textColor.value = Color(rendering.state.textColor.takeIf { it != 0 } ?: textDefaultColor)
    }

    private fun createView() = ComposeView(context).apply {
        id = R.id.zuia_activity_message_compose_view
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        isFocusable = true
        setContent {
            // The holders are read inside setContent, so each write from render recomposes the
            // message.
            ActivityMessage(text = text.value, color = textColor.value)
        }
    }
}
