/*
 * Derives a SQLite file name and a database path from a database name and a platform directory.
 */
package app.solvinix

data class DatabaseFiles(
    val databaseName: String,
    val platformDbDirectory: String,
) {
    /**
     * Strips one trailing dot, so "cache." and "cache" both give "cache.sqlite".
     */
    val sqliteFileName: String = databaseName.removeSuffix(".") + ".sqlite"

    fun getDatabasePath(): String {
        // A trailing slash is dropped to avoid a double slash, so "/data/" yields
        // "/data/async-storage/databases/" followed by databaseName.
        val dir = platformDbDirectory.removeSuffix("/") + "/async-storage/databases"
        return "$dir/$databaseName"
    }

    companion object
}
