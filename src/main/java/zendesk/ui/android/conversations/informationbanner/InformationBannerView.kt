/*
 * Hosts the Compose banner inside a classic FrameLayout driven by render calls. Each render
 * applies the update function to the stored rendering, then copies its text and color into Compose
 * state, which recomposes the banner.
 */
package zendesk.ui.android.conversations.informationbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import zendesk.ui.android.R
import zendesk.ui.android.Renderer

/**
 * View to display an information message.
 */
public class InformationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), Renderer<InformationBannerRendering> {

    private var rendering = InformationBannerRendering()

    private val text = mutableStateOf(
        rendering.state.text
    )
    private val textDefaultColor =
        context.getColor(R.color.default_color_on_background)
    /**
     * Compose reads these state objects inside setContent, so assigning them triggers
     * recomposition.
     */
    private val textColor = mutableStateOf(Color(textDefaultColor))

    init {
        addView(
            ComposeView(context).apply {
                id = R.id.zuia_information_banner_compose_view
                layoutParams =
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                isFocusable = true
                this.setContent {
                    InformationBanner(text.value, textColor.value)
                }
            }
        )
        // An identity update sends the initial rendering through the same path, which resolves the
        // default color.
        render {
            it
        }
    }

    override fun render(renderingUpdate: (rendering: InformationBannerRendering) -> InformationBannerRendering) {
        rendering = rendering.let(renderingUpdate)
        text.value = rendering.state.text
        // TRANSPARENT, the state's default, counts as unset and shows the default on-background
        // color instead.
        textColor.value =
            Color(rendering.state.textColor.takeIf { it != android.graphics.Color.TRANSPARENT } ?: textDefaultColor)
    }
}
