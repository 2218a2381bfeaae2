/*
 * Transcript download outcomes: either the saved file on success or one of three failure reasons.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.io.File

/**
 * Subclasses mirror the generic download outcome one-to-one, so the two stay in sync.
 */
internal sealed class TranscriptDownloadResult {
    data class Success(val file: File) : TranscriptDownloadResult()

    data class Failure(val reason: Reason) : TranscriptDownloadResult() {
        enum class Reason {
            DOWNLOAD_TIMEOUT,
            DOWNLOAD_FAILED,
            DOWNLOADED_FILE_NOT_FOUND,
        }
    }
}
