// Stand-in for nodes.DelegatingChainNode, Compose UI's DelegatingNode under a short name: the first
// of the nodes it delegates to.
package nodes

import modifier.ChainNode

open class DelegatingChainNode : ChainNode() {
  @JvmField var delegate: ChainNode? = null
}
