/*
 * Handles a transcript download action by passing its conversation id, auth token and brand name
 * to the transcript downloader, then returns Effect.None; an exception thrown by the downloader
 * propagates out of execute.
 */
package zendesk.conversationkit.android.internal.usecases

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloader

internal class DownloadTranscriptUseCase(
    private val transcriptDownloader: TranscriptDownloader
) : ConversationKitUseCase<Action.DownloadTranscriptAction, Effect> {

    override suspend fun execute(action: Action.DownloadTranscriptAction): Effect {
        transcriptDownloader.processDownloadTranscript(action.conversationId, action.authToken, action.brandName)
        return Effect.None
    }
}
