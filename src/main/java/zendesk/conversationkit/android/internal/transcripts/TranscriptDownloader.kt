/*
 * Starts transcript downloads and exposes their results. A request is built and handed to the
 * downloads server keyed by conversation id. Completions come back later on the server's result
 * stream, where each is mapped to a status-update action. Nothing is returned from the call
 * itself, so callers must collect transcriptDownloads to learn the outcome.
 */
package zendesk.conversationkit.android.internal.transcripts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper
import zendesk.conversationkit.android.internal.downloads.DownloadsServer

internal class TranscriptDownloader(
    private val requestFactory: TranscriptRequestFactory,
    private val downloadsServer: DownloadsServer<String>,
    private val mapper: DownloadResultMapper<String, Action.UpdateTranscriptDownloadStatusAction>
) {
    /**
     * Built once from the server's stream; each emitted result is mapped lazily as this flow is
     * collected.
     */
    val transcriptDownloads: Flow<Action.UpdateTranscriptDownloadStatusAction> =
        downloadsServer.downloadResults.map { mapper.createResult(it) }

    suspend fun processDownloadTranscript(
        conversationId: String,
        authToken: String,
        brandName: String
    ) {
        // Note the argument order the factory expects: brand name, then conversation id, then
        // token.
        val request = requestFactory.create(brandName, conversationId, authToken)
        downloadsServer.requestFileDownload(conversationId, request)
    }
}
