// Stand-in for lifecycle.Host, a shrunk lifecycle listener of an outside library under a short
// name: told when its owner starts.
package lifecycle

interface Host {
  fun onStart()
}
