// Stand-in for expo-file-system's expo.modules.filesystem.CountingRequestBody (npm package, built by
// Gradle only): wraps a request body and reports (bytes written, content length) as it is sent; the
// length is read once, through the lambda a_2 (id 0).
package expo.modules.filesystem

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class CountingRequestBody(
    private val body: RequestBody,
    private val progress: Function2<Long, Long, Any?>,
) : RequestBody() {
  @Suppress("UNCHECKED_CAST")
  private val length: Lazy<Long> = lazy(a_2(this, 0) as Function0<Long>)

  override fun contentType(): MediaType? = body.contentType()

  override fun contentLength(): Long = length.value

  override fun writeTo(sink: BufferedSink) {
    var written = 0L
    val counting =
        object : ForwardingSink(sink) {
          override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            written += byteCount
            progress.invoke(written, contentLength())
          }
        }
    val buffered = counting.buffer()
    body.writeTo(buffered)
    buffered.flush()
  }

  companion object {
    @JvmStatic fun a(body: CountingRequestBody): Long = body.body.contentLength()
  }
}
