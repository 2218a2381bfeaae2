// Stand-in for views.ComposeView2, a shrunk Compose draw node (outside code, short name) that
// draws its content and is redrawn when invalidated.
package views

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

open class ComposeView2 : Modifier.Node(), DrawModifierNode {
  override fun ContentDrawScope.draw() {
    drawContent()
  }
}
