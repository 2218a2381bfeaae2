// Stand-in for menu.ContextMenuData, Compose foundation's text context-menu data (newer than the
// Compose 1.7 of this build) under a short name: the menu's components, empty when none.
package menu

class ContextMenuData(val components: List<Any>) {
  companion object {
    @JvmField val empty = ContextMenuData(emptyList())
  }
}
