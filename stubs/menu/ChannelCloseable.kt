// Stand-in for menu.ChannelCloseable, a shrunk closeable of an outside library under a short name.
package menu

interface ChannelCloseable {
  fun close()
}
