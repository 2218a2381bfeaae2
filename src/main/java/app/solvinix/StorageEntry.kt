/*
 * Holds one stored key together with its value, which may be null.
 */
package app.solvinix

data class StorageEntry(
    val key: String,
    val value: String?,
)
