// Stand-in for zip.ZipEntryHeader, Okio's internal ZipEntry under a short name: one central
// directory entry, its canonical path and the offset of its local header.
package zip

import okio.Path

class ZipEntryHeader(
  @JvmField val path: Path,
  @JvmField val isDirectory: Boolean,
  @JvmField val compressedSize: Long,
  @JvmField val size: Long,
  @JvmField val compressionMethod: Int,
  @JvmField val offset: Long,
) {
  @JvmField val children = ArrayList<Path>()
}
