// Stand-in for storage.DirectoryVisitor, Fresco's FileTreeVisitor under a short name.
package storage

import java.io.File

interface DirectoryVisitor {
  fun preVisitDirectory(file: File?)

  fun visitFile(file: File)

  fun postVisitDirectory(file: File?)
}
