// Stand-in for paths.PathResolver, Okio's ResourceFileSystem.keepPath under a short name: class
// files are not resources, so they are left out of the index.
package paths

import okio.Path

object PathResolver {
  @JvmStatic
  fun resolve(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}
