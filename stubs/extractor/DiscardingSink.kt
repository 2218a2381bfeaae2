// Stand-in for extractor.DiscardingSink, media3's DiscardingTrackOutput under a short name: it
// drops every sample.
package extractor

class DiscardingSink : TrackSink {
  override fun sampleData(data: ByteArray, length: Int) {}
}
