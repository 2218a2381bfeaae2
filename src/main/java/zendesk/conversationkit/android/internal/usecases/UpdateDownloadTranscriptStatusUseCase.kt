/*
 * Turns the outcome of a transcript download into a public event and a migration effect. The
 * action's Success or Failure status is mapped to the event's status enum and dispatched as a
 * DownloadTranscriptResult for the conversation before any effect is built, so listeners hear
 * about both outcomes. The returned effect then carries either a unit success or a failure whose
 * IOException is picked from the failure reason by the toException extension below.
 */
package zendesk.conversationkit.android.internal.usecases

import java.io.IOException
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.TranscriptDownloadFailedException
import zendesk.conversationkit.android.internal.exception.TranscriptDownloadFileNotFoundException
import zendesk.conversationkit.android.internal.exception.TranscriptDownloadTimeoutException
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloadResult
import zendesk.logger.Logger

internal class UpdateDownloadTranscriptStatusUseCase(
    private val eventDispatcher: ConversationKitEventDispatcher
) : ConversationKitUseCase<Action.UpdateTranscriptDownloadStatusAction, Effect> {

    private companion object {
        const val LOG_TAG = "UpdateDownloadTranscriptStatusUseCase"
    }

    override suspend fun execute(action: Action.UpdateTranscriptDownloadStatusAction): Effect {
        // With no else branch, this when covers the status types one by one, so a new
        // TranscriptDownloadResult subtype would stop compiling here and again in the return
        // below.
        val status = when (action.status) {
            is TranscriptDownloadResult.Success -> ConversationKitEvent.DownloadTranscriptResult.Status.SUCCESS
            is TranscriptDownloadResult.Failure -> ConversationKitEvent.DownloadTranscriptResult.Status.FAILURE
        }
        eventDispatcher.dispatchEvent(
            ConversationKitEvent.DownloadTranscriptResult(
                conversationId = action.conversationId,
                status = status
            )
        )
        // Binding the status to a local lets the Failure branch smart-cast it and read its reason.
        return when (val actionStatus = action.status) {
            is TranscriptDownloadResult.Success ->
                Effect.MigrationEffect(ConversationKitResult.Success(Unit))
            is TranscriptDownloadResult.Failure -> {
                Logger.d(
                    LOG_TAG,
                    "Transcript download failed for conversationId: ${action.conversationId}, reason: ${actionStatus.reason}"
                )
                // For example, reason DOWNLOAD_TIMEOUT for conversation "c1" returns a Failure
                // holding TranscriptDownloadTimeoutException("c1").
                Effect.MigrationEffect(ConversationKitResult.Failure(actionStatus.reason.toException(action.conversationId)))
            }
        }
    }
}

/**
 * Each failure reason maps to its own IOException subtype that carries the conversation id; there
 * is no else branch, so every Reason value needs a case here.
 */
internal fun TranscriptDownloadResult.Failure.Reason.toException(conversationId: String): IOException =
    when (this) {
        TranscriptDownloadResult.Failure.Reason.DOWNLOAD_TIMEOUT -> TranscriptDownloadTimeoutException(conversationId)
        TranscriptDownloadResult.Failure.Reason.DOWNLOAD_FAILED -> TranscriptDownloadFailedException(conversationId)
        TranscriptDownloadResult.Failure.Reason.DOWNLOADED_FILE_NOT_FOUND -> TranscriptDownloadFileNotFoundException(
            conversationId
        )
    }
