/*
 * Drains an input stream into a single in-memory byte array.
 */
package streams

import java.io.InputStream

object StreamBytes {
    /** Reads the stream to its end; the caller closes it. */
    @JvmStatic
    fun readAll(input: InputStream): ByteArray = input.readBytes()
}
