/*
 * Holds a cache path with its file wrapped as a binary resource.
 */
package app.cache

import com.facebook.binaryresource.FileBinaryResource as FileResource
import java.io.File

class FileEntry(val path: String, file: File) {
  val file = FileResource.create(file)

  var size: Long = -1L
  /**
   * A negative value means not yet read; the first get loads it from disk.
   */
  var lastModified: Long = -1L
    get() {
      if (field < 0) {
        field = file.file.lastModified()
      }
      return field
    }
}
