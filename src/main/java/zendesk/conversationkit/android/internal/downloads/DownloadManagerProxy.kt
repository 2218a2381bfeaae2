/*
 * Wraps download manager calls as suspend functions, each keyed by a numeric download id.
 */
package zendesk.conversationkit.android.internal.downloads

import android.database.Cursor

internal interface DownloadManagerProxy {
    suspend fun downloadFile(request: DownloadRequest): Long?
    suspend fun remove(downloadId: Long)
    suspend fun queryDownloadId(downloadId: Long): Cursor?
}
