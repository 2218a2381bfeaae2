// Stand-in for widgets.FractionState, a shrunk Compose animation state (outside code, short name)
// that reports how far it has run, from 0 to 1.
package widgets

interface FractionState {
  fun fraction(): Float
}
