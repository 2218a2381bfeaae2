/*
 * Assembles the download request for a conversation transcript. The file name is taken from the
 * current time and the brand name. The URL is built from the base URL and the conversation id. The
 * auth token is sent as the Authorization header.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.util.Date

import zendesk.conversationkit.android.internal.downloads.DirectoryType
import zendesk.conversationkit.android.internal.downloads.DownloadRequest
import zendesk.conversationkit.android.internal.downloads.Storage
import zendesk.conversationkit.android.internal.downloads.StorageDestination

internal class TranscriptRequestFactory(
    private val baseUrl: String,
    private val filenameProvider: TranscriptFilenameProvider,
) {

    /**
     * Each call stamps the file name with the time of the call, so repeated requests in different
     * minutes produce distinct names.
     */
    fun create(brandName: String, conversationId: String, authToken: String): DownloadRequest {
        val filename = filenameProvider.createTranscriptFilename(Date(System.currentTimeMillis()), brandName)
        val url = createTranscriptDownloadUrl(baseUrl, conversationId)
        // The token is used verbatim as the header value; no scheme prefix is added here.
        val headers = mapOf(AUTHORIZATION_HEADER to authToken)

        // The file is saved to the Downloads directory on public external storage.
        return DownloadRequest(
            url,
            filename,
            1,
            StorageDestination(storage = Storage.PUBLIC_EXTERNAL_STORAGE, DirectoryType.DOWNLOADS),
            headers = headers
        )
    }

    /**
     * create never passes messageCount, so it is always 500. For conversation id c1 the path ends
     * /conversations/c1/transcript/download?message_count=500.
     */
    private fun createTranscriptDownloadUrl(baseUrl: String, conversationId: String, messageCount: Int = DEFAULT_MESSAGE_COUNT): String {
        return "$baseUrl/api/services/end_user_connector/conversations/$conversationId/transcript/download?message_count=$messageCount"
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val DEFAULT_MESSAGE_COUNT = 500
    }
}
