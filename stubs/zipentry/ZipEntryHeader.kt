// Stand-in for zipentry.ZipEntryHeader: the same Okio zip entry as zip.ZipEntryHeader, under the
// second short name that the first commit's callers use.
package zipentry

typealias ZipEntryHeader = zip.ZipEntryHeader
