package app.cache

/**
 * The end of central directory record of a zip archive: the length of its comment, how many
 * entries the central directory holds and where the central directory starts.
 */
class ZipEocd(val commentLength: Int, val entryCount: Long, val centralDirectoryOffset: Long)
