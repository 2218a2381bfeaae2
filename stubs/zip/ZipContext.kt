// Stand-in for zip.ZipContext, Okio's internal ResourceFileSystem under a short name: the class
// loader whose roots it lists, the file system that reads them, and the root path "/".
package zip

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

class ZipContext(val classLoader: ClassLoader, val fileSystem: FileSystem) {
  companion object {
    @JvmField val root: Path = "/".toPath()

    /** The root that entries resolve against. */
    @JvmField val defaultPath: Path = root
  }
}
