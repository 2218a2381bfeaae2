// Stand-in for extractor.TrackSink, media3's TrackOutput under a short name: where the samples of
// one track go.
package extractor

interface TrackSink {
  fun sampleData(data: ByteArray, length: Int)
}
