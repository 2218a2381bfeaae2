// Stand-in for filesystem.BufferUtils, Okio's Okio.buffer(Source) under a short name (Kotlin
// callers can't name Okio's file class): a buffered source over the given source.
package filesystem

import okio.BufferedSource
import okio.Source
import okio.buffer

object BufferUtils {
  @JvmStatic
  fun buffer(source: Source): BufferedSource = source.buffer()
}
