/*
 * Converts a finished attachment download into an update-status action: createResult wraps what
 * toAction builds, either a success status holding the downloaded file or a failed status without
 * one. Both statuses copy the request's file name, message id and conversation id unchanged.
 */
package zendesk.conversationkit.android.internal.attachments

import java.io.File
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResult
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper
import zendesk.conversationkit.android.model.attachments.DownloadAttachmentStatus

internal class AttachmentDownloadResultMapper : DownloadResultMapper<AttachmentDownloadRequestMetadata, Action.UpdateAttachmentDownloadStatusAction> {

    private fun DownloadResult<AttachmentDownloadRequestMetadata>.toAction(): DownloadAttachmentStatus {
        // Binding outcome to a local value lets the smart cast reach outcome.file. The when has no
        // else branch, so it compiles only while Success and Failure are the only Outcome cases.
        return when (val outcome = outcome) {
            is DownloadResult.Outcome.Success -> {
                metadata.createSuccessAction(outcome.file)
            }

            is DownloadResult.Outcome.Failure -> {
                metadata.createFailureAction()
            }
        }
    }

    private fun AttachmentDownloadRequestMetadata.createSuccessAction(file: File): DownloadAttachmentStatus.DownloadAttachmentSuccess =
        DownloadAttachmentStatus.DownloadAttachmentSuccess(
            file = file,
            fileName = fileName,
            messageId = messageId,
            conversationId = conversationId
        )

    private fun AttachmentDownloadRequestMetadata.createFailureAction(): DownloadAttachmentStatus.DownloadAttachmentFailed =
        DownloadAttachmentStatus.DownloadAttachmentFailed(
            fileName = fileName,
            messageId = messageId,
            conversationId = conversationId
        )

    /**
     * Builds exactly one action for each result it receives.
     */
    override fun createResult(result: DownloadResult<AttachmentDownloadRequestMetadata>) =
        Action.UpdateAttachmentDownloadStatusAction(result.toAction())
}
