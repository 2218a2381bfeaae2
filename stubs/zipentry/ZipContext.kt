// Stand-in for zipentry.ZipContext: Okio's ResourceFileSystem, as zip.ZipContext, under the second
// short name that the first commit's callers use.
package zipentry

typealias ZipContext = zip.ZipContext
