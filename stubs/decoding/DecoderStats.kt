// Stand-in for decoding.DecoderStats, the shrunk counters of a media decoder under a short name.
package decoding

class DecoderStats {
  @JvmField var droppedBuffers = 0
  @JvmField var renderedBuffers = 0
}
