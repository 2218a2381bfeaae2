// Stand-in for listeners.ChangeListener, a shrunk gesture listener of an outside library under a
// short name; the helper that takes it keeps nothing of it.
package listeners

interface ChangeListener
