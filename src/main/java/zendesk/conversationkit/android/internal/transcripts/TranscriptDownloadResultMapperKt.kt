/*
 * Converts a generic String-tagged download result into a transcript download result. Success
 * keeps the same file, and each failure reason maps to the enum constant of the same name. Both
 * `when` blocks are expressions with no else branch, so they must be exhaustive. Adding a new
 * outcome or reason to the download types will fail compilation here until it is mapped.
 */
@file:JvmName("TranscriptDownloadResultMapperKt")

package zendesk.conversationkit.android.internal.transcripts

import zendesk.conversationkit.android.internal.downloads.DownloadResult

internal fun DownloadResult<String>.toTranscriptDownloadResult(): TranscriptDownloadResult {
    return when (val outcome = this.outcome) {
        is DownloadResult.Outcome.Success -> TranscriptDownloadResult.Success(outcome.file)

        is DownloadResult.Outcome.Failure -> TranscriptDownloadResult.Failure(
            reason = when (outcome.reason) {
                DownloadResult.Outcome.Failure.Reason.DOWNLOAD_TIMEOUT -> TranscriptDownloadResult.Failure.Reason.DOWNLOAD_TIMEOUT
                DownloadResult.Outcome.Failure.Reason.DOWNLOAD_FAILED -> TranscriptDownloadResult.Failure.Reason.DOWNLOAD_FAILED
                DownloadResult.Outcome.Failure.Reason.DOWNLOADED_FILE_NOT_FOUND -> TranscriptDownloadResult.Failure.Reason.DOWNLOADED_FILE_NOT_FOUND
            }
        )
    }
}
