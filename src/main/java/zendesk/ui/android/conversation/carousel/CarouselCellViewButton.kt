/*
 * Renders one carousel action as a tappable text button, using the action's text, color, enabled
 * state and a ripple background chosen by whether it is the cell's last action.
 */
package zendesk.ui.android.conversation.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import zendesk.ui.android.R
import zendesk.ui.android.internal.lazyViewById

internal class CarouselCellViewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val actionButton: TextView by lazyViewById(R.id.zuia_carousel_list_item_article_button)

    init {
        // Inflates the button layout into this frame, so the delegated actionButton can only
        // resolve after this runs.
        View.inflate(context, R.layout.zuia_view_carousel_item_button, this)
    }

    fun setAction(
        cellAction: CarouselAction,
        actionTextColor: Int,
        isEnabled: Boolean,
        isLastItem: Boolean
    ) {
        actionButton.text = cellAction.text
        actionButton.setTextColor(actionTextColor)
        // The last action in a cell gets a different ripple drawable from the ones above it.
        if (isLastItem) {
            actionButton.setBackgroundResource(R.drawable.zuia_ic_carousel_cell_action_ripple_bottom)
        } else {
            actionButton.setBackgroundResource(R.drawable.zuia_ic_carousel_cell_action_ripple)
        }
        actionButton.isEnabled = isEnabled
        // Each call replaces the previous listener, and the action is passed back to its own
        // clickListener.
        actionButton.setOnClickListener {
            cellAction.clickListener(cellAction)
        }
    }
}
