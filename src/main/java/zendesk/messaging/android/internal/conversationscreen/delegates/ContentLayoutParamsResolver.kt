/*
 * Builds the LinearLayout parameters for a message's content view in a conversation cell. Width
 * comes from isFullWidth, height always wraps, and the two private resolvers pick start and end
 * margins by content type and, for simple bubble types, by direction.
 */
package zendesk.messaging.android.internal.conversationscreen.delegates

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.LinearLayout
import zendesk.conversationkit.android.model.MessageContent
import zendesk.core.ui.android.internal.model.MessageDirection
import zendesk.messaging.R
import zendesk.messaging.android.internal.extension.isFullWidth
import zendesk.ui.android.R as AndroidResources

internal object ContentLayoutParamsResolver {

    internal fun resolveLayoutParams(
        content: MessageContent,
        direction: MessageDirection,
        resources: Resources
    ): LinearLayout.LayoutParams {
        // Width is MATCH_PARENT only for content that reports full width; height always wraps, so
        // the cell grows with its content.
        return LinearLayout.LayoutParams(
            if (content.isFullWidth()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = resolveMarginStart(content, direction, resources)
            marginEnd = resolveMarginEnd(content, direction, resources)
        }
    }

    private fun resolveMarginStart(
        content: MessageContent,
        direction: MessageDirection,
        resources: Resources
    ): Int {
        // This when is an expression with no else branch, so it must cover every MessageContent
        // type; adding a new type stops compilation until both resolvers handle it.
        return when (content) {
            is MessageContent.Image,
            is MessageContent.File,
            is MessageContent.FileUpload,
            is MessageContent.Text,
            is MessageContent.Unsupported -> when (direction) {
                // Inbound bubbles sit flush at the start edge, while outbound ones get a start
                // inset.
                MessageDirection.INBOUND -> 0
                MessageDirection.OUTBOUND -> resources.getDimensionPixelSize(R.dimen.zma_cell_outbound_margin_end)
            }
            is MessageContent.Carousel,
            is MessageContent.Form,
            is MessageContent.FormResponse -> 0
        }
    }

    private fun resolveMarginEnd(
        content: MessageContent,
        direction: MessageDirection,
        resources: Resources
    ): Int {
        // Carousel gets no end margin, while forms and form responses share the small horizontal
        // spacing that outbound bubbles use at their end.
        return when (content) {
            is MessageContent.Image,
            is MessageContent.File,
            is MessageContent.FileUpload,
            is MessageContent.Text,
            is MessageContent.Unsupported -> when (direction) {
                MessageDirection.INBOUND -> resources.getDimensionPixelSize(R.dimen.zma_cell_inbound_margin_end)
                MessageDirection.OUTBOUND -> resources.getDimensionPixelSize(AndroidResources.dimen.zuia_horizontal_spacing_small)
            }
            is MessageContent.Carousel -> 0
            is MessageContent.Form,
            is MessageContent.FormResponse -> resources.getDimensionPixelSize(AndroidResources.dimen.zuia_horizontal_spacing_small)
        }
    }
}
