// Stand-in for lifecycle.Starter, a shrunk lifecycle owner of an outside library under a short
// name: an application-wide lifecycle that is always started, so a listener starts as it is added.
package lifecycle

interface Starter {
  fun addListener(listener: Host)

  fun removeListener(listener: Host)
}
