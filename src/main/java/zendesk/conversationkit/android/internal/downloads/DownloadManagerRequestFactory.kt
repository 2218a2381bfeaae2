/*
 * Builds a platform download request from a DownloadRequest. It copies the allowed network types,
 * the notification visibility, the destination, an optional MIME type and the headers, and uses
 * the file name as the title.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

internal class DownloadManagerRequestFactory(
    private val context: Context,
) {
    fun create(request: DownloadRequest): DownloadManager.Request = DownloadManager.Request(Uri.parse(request.url))
        .setAllowedNetworkTypes(request.networkTypes)
        .setNotificationVisibility(request.notificationVisibility)
        .setTitle(request.fileName).apply {
            val rootDirectory = request.storageDestination.directoryType.toAndroidDirectory()
            when (request.storageDestination.storage) {
                // The saved name is fileName. Passing that same name as the path to
                // DefaultExternalFilesStorage.findFile, with the same destination, finds the file
                // afterwards.
                Storage.APPLICATION_EXTERNAL_STORAGE -> setDestinationInExternalFilesDir(context, rootDirectory, request.fileName)
                Storage.PUBLIC_EXTERNAL_STORAGE -> setDestinationInExternalPublicDir(rootDirectory, request.fileName)
            }
        }.apply { request.mimeType?.let { setMimeType(it) } }
        .apply { request.headers.forEach { (key, value) -> addRequestHeader(key, value) } }
}
