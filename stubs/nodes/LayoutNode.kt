// Stand-in for Compose UI's LayoutNode (internal to Compose) under its shrunk member names: P how
// many placements are pending under it, G its layout delegate (d the state), q()/r() whether a
// measure or layout is pending, Q whether it is deactivated, M() whether it is placed, F its
// modifier chain, O whether its position changed, B() its children.
package nodes

import collections.ArrayVector
import modifier.ChainNode

class LayoutNode {
  enum class LayoutState {
    Measuring,
    LookaheadMeasuring,
    LayingOut,
    LookaheadLayingOut,
    Idle,
  }

  class Delegate(@JvmField var d: LayoutState = LayoutState.Idle)

  class Chain(@JvmField var head: ChainNode = ChainNode())

  @JvmField var depth = 0
  @JvmField var P = 1
  @JvmField val G = Delegate()
  @JvmField var Q = false
  @JvmField var O = false
  @JvmField val F = Chain()
  @JvmField var measurePending = false
  @JvmField var layoutPending = false
  @JvmField var placed = true
  private val children = ArrayVector(arrayOfNulls<LayoutNode>(16), 0)

  fun q(): Boolean = measurePending

  fun r(): Boolean = layoutPending

  fun M(): Boolean = placed

  fun B(): ArrayVector<LayoutNode> = children
}
