// Stand-in for zip.ZipUtils, the helpers of Okio's internal zip reader (ZipFiles.kt) under a short
// name: reads one central directory entry, indexes entries by path with their parent directories,
// and formats a signature in hex.
package zip

import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

object ZipUtils {
  @JvmStatic
  fun intToHex(value: Int): String = "0x" + Integer.toHexString(value)

  /** Reads the central directory entry at the source's position; the source is left after it. */
  @JvmStatic
  fun readEntry(source: BufferedSource): ZipEntryHeader {
    val signature = source.readIntLe()
    if (signature != 0x02014b50) {
      throw IOException("bad zip: expected " + intToHex(0x02014b50) + " but was " + intToHex(signature))
    }
    source.skip(4L) // versions
    val bitFlag = source.readShortLe().toInt() and 0xffff
    if (bitFlag and 1 != 0) throw IOException("unsupported zip: general purpose bit flag=" + intToHex(bitFlag))
    val compressionMethod = source.readShortLe().toInt() and 0xffff
    source.skip(8L) // time, date, crc
    var compressedSize = source.readIntLe().toLong() and 0xffffffffL
    var size = source.readIntLe().toLong() and 0xffffffffL
    val nameSize = source.readShortLe().toInt() and 0xffff
    val extraSize = source.readShortLe().toInt() and 0xffff
    val commentSize = source.readShortLe().toInt() and 0xffff
    source.skip(8L) // disk, internal and external attributes
    var offset = source.readIntLe().toLong() and 0xffffffffL
    val name = source.readUtf8(nameSize.toLong())
    if ('\u0000' in name) throw IOException("bad zip: filename contains 0x00")
    var extraLeft = extraSize.toLong()
    while (extraLeft >= 4) {
      val headerId = source.readShortLe().toInt() and 0xffff
      val dataSize = (source.readShortLe().toInt() and 0xffff).toLong()
      extraLeft -= 4 + dataSize
      // Okio's reader throws when this zip64 block is repeated, is too short for the fields marked
      // 0xffffffff, or is absent while a field is marked. Here such an entry is read on, and any
      // field it can't fill keeps 0xffffffff.
      if (headerId == 1) {
        var left = dataSize
        if (size == 0xffffffffL && left >= 8) { size = source.readLongLe(); left -= 8 }
        if (compressedSize == 0xffffffffL && left >= 8) { compressedSize = source.readLongLe(); left -= 8 }
        if (offset == 0xffffffffL && left >= 8) { offset = source.readLongLe(); left -= 8 }
        source.skip(left)
      } else {
        source.skip(dataSize)
      }
    }
    // A leftover of 1 to 3 bytes in the extra field is skipped here, while Okio's reader throws on
    // a truncated extra header.
    source.skip(extraLeft)
    source.skip(commentSize.toLong())
    val path = "/".toPath() / name
    return ZipEntryHeader(path, name.endsWith("/"), compressedSize, size, compressionMethod, offset)
  }

  /** Indexes entries by path, adding each missing parent directory down to the root. */
  @JvmStatic
  fun buildIndex(entries: List<ZipEntryHeader>): Map<Path, ZipEntryHeader> {
    val root = "/".toPath()
    val result = LinkedHashMap<Path, ZipEntryHeader>()
    result[root] = ZipEntryHeader(root, true, 0L, 0L, 0, 0L)
    for (entry in entries.sortedBy { it.path }) {
      if (result.put(entry.path, entry) != null) continue
      var child = entry
      while (true) {
        val parentPath = child.path.parent ?: break
        var parent = result[parentPath]
        if (parent != null) {
          parent.children.add(child.path)
          break
        }
        parent = ZipEntryHeader(parentPath, true, 0L, 0L, 0, 0L)
        result[parentPath] = parent
        parent.children.add(child.path)
        child = parent
      }
    }
    return result
  }
}
