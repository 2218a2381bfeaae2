// Stand-in for source.SampleBuffer, media3's SampleQueue under a short name: it keeps the samples
// of one track.
package source

import extractor.TrackSink
import java.io.ByteArrayOutputStream

class SampleBuffer : TrackSink {
  val bytes = ByteArrayOutputStream()

  override fun sampleData(data: ByteArray, length: Int) {
    bytes.write(data, 0, length)
  }
}
