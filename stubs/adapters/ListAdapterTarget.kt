// Stand-in for adapters.ListAdapterTarget, a shrunk list adapter of an outside library: the
// TaskDispatcher's default case resets it, marks it inactive and refreshes it, in that order.
package adapters

interface ListAdapterTarget {
  fun reset()

  fun setActive(active: Boolean)

  fun refresh()
}
