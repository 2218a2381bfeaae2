/*
 * Wraps Android's DownloadManager so that enqueuing, querying and removing a download are suspend
 * calls run on ioDispatcher, with requestFactory turning a DownloadRequest into the platform
 * request.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager
import android.database.Cursor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DefaultDownloadManagerProxy(
    private val downloadManager: DownloadManager,
    private val requestFactory: DownloadManagerRequestFactory,
    private val ioDispatcher: CoroutineDispatcher
) : DownloadManagerProxy {
    override suspend fun downloadFile(request: DownloadRequest): Long {
        return withContext(ioDispatcher) {
            val downloadManagerRequest = requestFactory.create(request)
            // The returned id is the key that queryDownloadId and remove later take.
            downloadManager.enqueue(downloadManagerRequest)
        }
    }

    /**
     * The Cursor is returned open, so the caller must close it.
     */
    override suspend fun queryDownloadId(downloadId: Long): Cursor {
        return withContext(ioDispatcher) {
            val query = DownloadManager.Query().setFilterById(downloadId)
            downloadManager.query(query)
        }
    }

    override suspend fun remove(downloadId: Long) {
        withContext(ioDispatcher) {
            // This cancels the download if it is still running and deletes its file.
            downloadManager.remove(downloadId)
        }
    }
}
