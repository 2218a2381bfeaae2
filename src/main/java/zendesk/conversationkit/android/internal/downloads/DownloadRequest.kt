/*
 * Describes one download: where it comes from, the name it is saved under, where it is stored, and
 * optional extras.
 */
package zendesk.conversationkit.android.internal.downloads

import android.app.DownloadManager

internal data class DownloadRequest(
    val url: String,
    val fileName: String,
    val notificationVisibility: Int,
    val storageDestination: StorageDestination,
    val mimeType: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val networkTypes: Int = DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE,
)
