// Stand-in for runtime.StateValue, Compose runtime's State under a short name.
package runtime

interface StateValue {
  val value: Any?
}
