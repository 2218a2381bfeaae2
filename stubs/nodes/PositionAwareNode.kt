// Stand-in for nodes.PositionAwareNode, Compose UI's GlobalPositionAwareModifierNode under a short
// name: told the coordinates of its layout once it is placed.
package nodes

interface PositionAwareNode {
  fun onPositioned(coordinates: Any?)
}
