// Stand-in for pathutil.PathFactory, Okio's internal commonToPath under a short name: the path
// that a buffer's UTF-8 text names, normalized if asked.
package pathutil

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath

object PathFactory {
  @JvmField val separatorBytes = Path.DIRECTORY_SEPARATOR.encodeUtf8()

  @JvmStatic
  fun toPath(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
