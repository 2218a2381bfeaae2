// Stand-in for nodes.NodeOrder, Compose UI's DepthSortedSet comparator under a short name: layout
// nodes by depth, shallow first.
package nodes

object NodeOrder {
  /**
   * Nodes of equal depth compare as equal here; Compose's comparator breaks such ties by hash
   * code.
   */
  @JvmField val comparator: Comparator<LayoutNode?> = compareBy { it?.depth ?: 0 }
}
