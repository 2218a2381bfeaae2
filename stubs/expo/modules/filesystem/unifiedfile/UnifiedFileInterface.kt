// Stand-in for expo-file-system's expo.modules.filesystem.unifiedfile.UnifiedFileInterface (npm
// package, built by Gradle only): a file of the app as an upload reads it.
package expo.modules.filesystem.unifiedfile

import java.io.InputStream

interface UnifiedFileInterface {
  /** The file's size in bytes. */
  fun size(): Long

  /** The file's MIME type, or null when it is not known. */
  fun type(): String?

  fun inputStream(): InputStream
}
