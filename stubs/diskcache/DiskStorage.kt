// Stand-in for diskcache.DiskStorage, Fresco's DefaultDiskStorage under a short name: fileInfoOf
// parses a cache file's name (<resource id>.<type>) into its id and type, ".cnt" for content.
package diskcache

import java.io.File

class DiskStorage(val root: File) {
  class FileInfo(@JvmField val type: String, @JvmField val resourceId: String)

  companion object {
    @JvmStatic
    fun fileInfoOf(storage: DiskStorage, file: File): FileInfo? {
      val name = file.name
      val dot = name.lastIndexOf('.')
      if (dot <= 0) return null
      val type = when (name.substring(dot)) {
        ".cnt" -> ".cnt"
        ".tmp" -> ".tmp"
        else -> return null
      }
      return FileInfo(type, name.substring(0, dot))
    }
  }
}
