// Stand-in for the shrunk file class b_2 of Compose foundation's text context-menu modifier
// (newer than the Compose 1.7 that this build serves): a(node) collects the menu data of an
// attached node.
package androidx.compose.foundation.text.contextmenu.modifier

import contextmenu.ContextMenuNode
import menu.ContextMenuData

object b_2 {
  @JvmStatic
  fun a(node: ContextMenuNode): ContextMenuData {
    check(node.isAttached) { "the context menu node is not attached" }
    return node.data
  }
}
