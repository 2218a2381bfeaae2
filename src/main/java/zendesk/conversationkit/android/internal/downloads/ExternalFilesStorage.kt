/*
 * Looks up an existing file by a path relative to a storage destination. Null means no file was
 * found.
 */
package zendesk.conversationkit.android.internal.downloads

import java.io.File

internal interface ExternalFilesStorage {
    suspend fun findFile(
        storageDestination: StorageDestination,
        path: String
    ): File?
}
