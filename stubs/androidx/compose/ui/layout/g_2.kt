// Stand-in for Compose UI's LayoutNodeSubcompositionsState (internal to Compose) under its shrunk
// name: j maps slot ids to layout nodes and f layout nodes to slot states; g(slotId) gives the
// handle of a precomposed slot, e(state, pause) applies a paused composition, c(state, slotId)
// cancels one.
package androidx.compose.ui.layout

import nodes.LayoutNode
import subcompose.PrecomposedHandle
import subcompose.SlotState

class g_2 {
  class Lookup<K, V> {
    val map = HashMap<K, V>()

    fun g(key: Any?): V? = map[key]
  }

  @JvmField val j = Lookup<Any?, LayoutNode>()
  @JvmField val f = Lookup<LayoutNode, SlotState>()

  fun e(state: SlotState, pause: Boolean) {
    if (!pause) state.pausedComposition = null
  }

  fun g(slotId: Any?): PrecomposedHandle =
    object : PrecomposedHandle {
      override fun dispose() {
        val node = j.map.remove(slotId)
        if (node != null) f.map.remove(node)
      }
    }

  companion object {
    @JvmStatic
    fun c(state: g_2, slotId: Any?) {
      val node = state.j.g(slotId) ?: return
      state.f.g(node)?.pausedComposition = null
    }
  }
}
