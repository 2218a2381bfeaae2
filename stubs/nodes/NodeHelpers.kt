// Stand-in for nodes.NodeHelpers, Compose UI's internal DelegatableNode helpers (requireLayoutNode,
// invalidateDraw) under a short name, over Compose's public node API: the layout node of a
// modifier node is asked to measure or place again through the node itself.
package nodes

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidatePlacement

object NodeHelpers {
  /** The layout node that carries [node], as far as a modifier node can reach it. */
  class LayoutNodeHandle(private val node: Modifier.Node) {
    fun requestRemeasure() {
      // A node that is not a LayoutModifierNode asks for nothing here, while Compose's
      // requireLayoutNode().requestRemeasure() acts for any attached node.
      if (node.isAttached && node is LayoutModifierNode) node.invalidateMeasurement()
    }

    fun requestRelayout() {
      if (node.isAttached && node is LayoutModifierNode) node.invalidatePlacement()
    }
  }

  @JvmStatic
  fun layoutNodeOf(node: Modifier.Node): LayoutNodeHandle = LayoutNodeHandle(node)

  @JvmStatic
  fun invalidateNode(node: Modifier.Node) {
    if (node.isAttached && node is DrawModifierNode) node.invalidateDraw()
  }
}
