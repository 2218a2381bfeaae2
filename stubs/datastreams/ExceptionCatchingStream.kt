// Stand-in for datastreams.ExceptionCatchingStream, Glide's ExceptionPassthroughInputStream under a
// short name: an input stream that keeps the IOException a read threw.
package datastreams

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Unlike Glide's stream, skip, available and reset keep no exception.
 */
class ExceptionCatchingStream(input: InputStream) : FilterInputStream(input) {
  @JvmField var exception: IOException? = null

  override fun read(): Int =
    try {
      super.read()
    } catch (e: IOException) {
      exception = e
      throw e
    }

  override fun read(b: ByteArray, off: Int, len: Int): Int =
    try {
      super.read(b, off, len)
    } catch (e: IOException) {
      exception = e
      throw e
    }
}
