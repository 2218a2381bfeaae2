// Stand-in for components.ComponentHolder, a shrunk Firebase component under a short name: it
// holds the provider it was built with.
package components

class ComponentHolder(@JvmField val provider: Any?)
