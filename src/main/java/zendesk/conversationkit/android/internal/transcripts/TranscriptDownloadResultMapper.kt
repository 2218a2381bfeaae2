/*
 * Turns a generic download result into the action that reports a transcript download's status,
 * pairing the result's metadata with the converted transcript outcome.
 */
package zendesk.conversationkit.android.internal.transcripts

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResult
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper

internal class TranscriptDownloadResultMapper :
    DownloadResultMapper<String, Action.UpdateTranscriptDownloadStatusAction> {

    /**
     * The metadata is forwarded untouched, and the outcome is converted by the extension function.
     */
    override fun createResult(result: DownloadResult<String>): Action.UpdateTranscriptDownloadStatusAction {
        return Action.UpdateTranscriptDownloadStatusAction(
            result.metadata,
            result.toTranscriptDownloadResult()
        )
    }
}
