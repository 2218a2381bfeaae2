// Stand-in for paths.ZipPath: Okio's Path under a short name.
package paths

typealias ZipPath = okio.Path
