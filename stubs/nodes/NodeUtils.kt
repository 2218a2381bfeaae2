// Stand-in for nodes.NodeUtils, Compose UI's node helpers (requireCoordinator, MutableVector.pop)
// under a short name: the coordinator of a node, and the last node of a stack.
package nodes

import collections.ArrayVector
import modifier.ChainNode

object NodeUtils {
  @JvmStatic
  fun requireCoordinator(node: Any, kind: Int): Any = node

  @JvmStatic
  fun pop(stack: ArrayVector<ChainNode>?): ChainNode? {
    if (stack == null || stack.size == 0) return null
    val last = stack.content[stack.size - 1]
    val rest = ArrayList<ChainNode>()
    for (i in 0 until stack.size - 1) rest.add(stack.content[i]!!)
    stack.clear()
    rest.forEach { stack.add(it) }
    return last
  }
}
