package zendesk.conversationkit.android.internal.downloads

import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow

/**
 * Downloads files with the DownloadManager provided by Android.
 *
 * See [downloadResults] for the outcome of the downloads, including timeouts and failures.
 *
 * See [findFileInExternalStorage] for finding already downloaded files without triggering a download request.
 */
internal interface DownloadsServer<RequestMetadata> {
    /**
     * Allows the observation of successful downloads and handling of different failure types.
     */
    val downloadResults: Flow<DownloadResult<RequestMetadata>>

    /**
     * Allows searching already downloaded files by the passed file name. See [StorageDestination] for abstracted access.
     */
    suspend fun findFileInExternalStorage(storageDestination: StorageDestination, fileName: String): File?

    /**
     * Make a download request.
     *
     * @param metadata outer data that is passed along with the request and returned in the [DownloadResult].
     *
     * @param downloadStartTimeout time allowed for the download to start before it is reported as a timeout.
     */
    suspend fun requestFileDownload(
        metadata: RequestMetadata,
        request: DownloadRequest,
        downloadStartTimeout: Duration = DEFAULT_DOWNLOAD_START_TIMEOUT,
    )

    companion object {
        // Used when requestFileDownload is called without a timeout. A download that has not
        // started within one minute is reported as a timeout. Kotlin forbids overrides from
        // redeclaring defaults, so every implementation inherits this value.
        private val DEFAULT_DOWNLOAD_START_TIMEOUT = 1.minutes
    }
}
