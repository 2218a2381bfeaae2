// Stand-in for diskcache.CacheEntry, Fresco's DefaultDiskStorage.EntryImpl under a short name: a
// cached resource's id and file.
package diskcache

import java.io.File

class CacheEntry(@JvmField val id: String, @JvmField val file: File)
