// Stand-in for zipfs.ZipPath: Okio's Path under a short name.
package zipfs

typealias ZipPath = okio.Path
