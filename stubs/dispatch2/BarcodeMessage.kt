// Stand-in for dispatch2.BarcodeMessage, a shrunk holder of Play services measurement under a
// short name, whose items the flag suppliers read first so that it is initialised.
package dispatch2

object BarcodeMessage {
  @JvmField val items: List<Any> = emptyList()
}
