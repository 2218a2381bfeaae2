// Stand-in for filesystem.ZipFileSystem, Okio's ZipFileSystem (its constructor is internal to Okio)
// under a short name: the archive at zipPath on fileSystem, with its entries indexed by path.
package filesystem

import okio.FileSystem
import okio.Path

/**
 * Unlike Okio's ZipFileSystem, this is no FileSystem: it only holds these three values.
 */
class ZipFileSystem(val zipPath: Path, val fileSystem: FileSystem, val entries: Map<Path, Any>)
