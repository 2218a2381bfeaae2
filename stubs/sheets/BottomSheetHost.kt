// Stand-in for sheets.BottomSheetHost, a shrunk Compose modifier node of a bottom-sheet library
// (outside code, short name): a layout and draw node holding the callback that runs once it is
// laid out again.
package sheets

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

open class BottomSheetHost : Modifier.Node(), LayoutModifierNode, DrawModifierNode {
  @JvmField var pendingCallback: (() -> Unit)? = null

  override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
    val placeable = measurable.measure(constraints)
    return layout(placeable.width, placeable.height) {
      placeable.place(0, 0)
      pendingCallback?.invoke()
    }
  }

  override fun ContentDrawScope.draw() {
    drawContent()
  }
}
