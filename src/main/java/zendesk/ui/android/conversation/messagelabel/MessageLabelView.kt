/*
 * Shows a message label by hosting a Compose MessageLabel inside a classic FrameLayout. The
 * constructor builds a ComposeView with small horizontal margins and a medium bottom margin, adds
 * it as the only child, then runs one render pass. Each render call applies an update function to
 * the stored rendering and copies its text and color into Compose state fields, so the setContent
 * lambda recomposes with the new values.
 */
package zendesk.ui.android.conversation.messagelabel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer
import zendesk.ui.android.internal.getColorCompat

class MessageLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), Renderer<MessageLabelRendering> {

    /**
     * Starts from the rendering's defaults; each render call builds on the previous result rather
     * than on a fresh rendering.
     */
    private var rendering = MessageLabelRendering()
    private val labelDefaultColor = context.getColorCompat(R.color.colorOnBackground)

    /**
     * Backed by Compose state, so assigning it from render makes the label recompose.
     */
    private var labelText: String? by mutableStateOf("")
    /**
     * The render call in init replaces this with the rendering's color, when one is set, before
     * the first composition.
     */
    private var labelColor: Color by mutableStateOf(Color(labelDefaultColor))
    private val composeView: ComposeView

    init {
        composeView = ComposeView(context).apply {
            id = R.id.zuia_conversation_message_label_view
            val spacingHorizontal = context.resources.getDimensionPixelSize(R.dimen.zuia_horizontal_spacing_small)
            val spacingVertical = context.resources.getDimensionPixelSize(R.dimen.zuia_vertical_spacing_medium)
            val marginLayoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
            marginLayoutParams.marginStart = spacingHorizontal
            marginLayoutParams.marginEnd = spacingHorizontal
            marginLayoutParams.bottomMargin = spacingVertical
            layoutParams = marginLayoutParams

            setContent {
                // orEmpty turns a null label text into an empty string, because the state allows
                // null.
                MessageLabel(labelText = labelText.orEmpty(), labelColor = labelColor)
            }
        }

        addView(composeView)
        // An identity update copies the initial rendering's state into the Compose fields before
        // the first composition.
        render { it }
    }

    override fun render(renderingUpdate: (MessageLabelRendering) -> MessageLabelRendering) {
        rendering = renderingUpdate(rendering)
        labelText = rendering.state.labelText
        // A color of 0, which is the state's default, falls back to colorOnBackground; for
        // example, 0 gives the theme color, while 0xFF0000FF stays as that blue.
        labelColor = Color(rendering.state.labelColor.takeIf { it != 0 } ?: labelDefaultColor)
    }
}
