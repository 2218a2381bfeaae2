// Stand-in for paths.Utf8Buffer: Okio's Buffer under a short name.
package paths

typealias Utf8Buffer = okio.Buffer
