/*
 * Finds a file that is already on external storage without starting a download. The disk check
 * runs on the injected I/O dispatcher.
 */
package zendesk.conversationkit.android.internal.downloads

import android.content.Context
import android.os.Environment
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DefaultExternalFilesStorage(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) : ExternalFilesStorage {

    override suspend fun findFile(
        storageDestination: StorageDestination,
        path: String
    ): File? = withContext(ioDispatcher) {
        val directoryType = storageDestination.directoryType.toAndroidDirectory()
        // Picks the base folder from the storage kind. This uses the same branch as the download
        // request factory, so a lookup checks the folder a download was saved to.
        val directory = when (storageDestination.storage) {
            Storage.APPLICATION_EXTERNAL_STORAGE -> context.getExternalFilesDir(directoryType)
            Storage.PUBLIC_EXTERNAL_STORAGE -> Environment.getExternalStoragePublicDirectory(directoryType)
        }
        // The path is resolved inside the chosen folder, and a missing file gives null instead of
        // a File.
        File(directory, path).takeIf { it.exists() }
    }
}
