// Stand-in for bytes.DataBuffer, Okio's Buffer under a short name and its shrunk member names.
package bytes

import okio.Buffer
import okio.ByteString

class DataBuffer {
  private val buffer = Buffer()

  val size: Long
    get() = buffer.size

  fun writeByte(b: Int) {
    buffer.writeByte(b)
  }

  fun writeUtf8(s: String) {
    buffer.writeUtf8(s)
  }

  fun writeUtf8Range(begin: Int, end: Int, s: String) {
    buffer.writeUtf8(s, begin, end)
  }

  fun readByte(): Byte = buffer.readByte()

  fun readByteString(byteCount: Long): ByteString = buffer.readByteString(byteCount)
}
