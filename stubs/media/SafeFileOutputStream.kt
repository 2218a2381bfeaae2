// Stand-in for media.SafeFileOutputStream, media3's AtomicFile.AtomicFileOutputStream under a short
// name: a file output stream that syncs the file before it closes.
package media

import java.io.File
import java.io.FileOutputStream

class SafeFileOutputStream(file: File) : FileOutputStream(file) {
  override fun close() {
    try {
      flush()
      // A failing sync throws out of close here, while media3 logs it and carries on.
      fd.sync()
    } finally {
      super.close()
    }
  }
}
