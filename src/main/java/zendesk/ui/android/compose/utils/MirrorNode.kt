/*
 * Layout modifier node that measures its child unchanged and, in right-to-left layout direction,
 * places it on a graphics layer scaled by -1 on the x axis, so the drawing is mirrored while size
 * and position stay the same.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

internal class MirrorNode : Modifier.Node(), LayoutModifierNode, CompositionLocalConsumerModifierNode {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placable = measurable.measure(constraints)

        return layout(placable.width, placable.height) {
            // Reading the layout direction through currentValueOf is why the node implements the
            // composition-local consumer interface.
            val direction = currentValueOf(LocalLayoutDirection)
            val rtl = direction == LayoutDirection.Rtl

            // The layer scales around its default center origin, so the flipped child stays within
            // the same bounds at (0, 0).
            if (rtl) {
                // Flip the content horizontally in right-to-left layouts
                placable.placeWithLayer(
                    x = 0,
                    y = 0,
                    layerBlock = { scaleX = -1f },
                )
            } else {
                placable.place(0, 0)
            }
        }
    }

    fun onDensityChange() {
    }

    fun onLayoutDirectionChange() {
    }
}
