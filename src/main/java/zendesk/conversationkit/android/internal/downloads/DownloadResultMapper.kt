/*
 * Converts a download result into whatever type the caller needs, and can be written as a lambda.
 */
package zendesk.conversationkit.android.internal.downloads

internal fun interface DownloadResultMapper<RequestMetadata, Result> {
    fun createResult(result: DownloadResult<RequestMetadata>): Result
}
