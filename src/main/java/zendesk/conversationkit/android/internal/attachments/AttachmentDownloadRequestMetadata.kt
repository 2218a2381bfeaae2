/*
 * Identifies which attachment, message and conversation one download belongs to.
 */
package zendesk.conversationkit.android.internal.attachments

internal data class AttachmentDownloadRequestMetadata(
    val fileName: String,
    val messageId: String,
    val conversationId: String
)
