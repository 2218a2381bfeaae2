// Stand-in for contextmenu.ContextMenuNode, Compose foundation's text context-menu modifier node
// (newer than the Compose 1.7 that this build serves) under a short name: a Modifier.Node that
// holds the context-menu data its owner gave it.
package contextmenu

import androidx.compose.ui.Modifier
import menu.ContextMenuData

open class ContextMenuNode(var data: ContextMenuData = ContextMenuData.empty) : Modifier.Node()
