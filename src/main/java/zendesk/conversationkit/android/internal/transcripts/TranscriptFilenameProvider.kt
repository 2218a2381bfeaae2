/*
 * Builds transcript file names in the form Message-history_<brandName>_<yyyyMMdd-HHmm>.txt, with
 * the time supplied by the injected formatter.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.util.Date

internal class TranscriptFilenameProvider(private val timeFormatter: TranscriptTimestampFormatter) {
    fun createTranscriptFilename(timestamp: Date, brandName: String): String {
        val formattedTimestamp = timeFormatter.getFormattedTimestamp(timestamp)
        // The brand name is inserted exactly as given, so any spaces or separators in it end up in
        // the file name.
        return "${FILE_PREFIX}_${brandName}_$formattedTimestamp.$FILE_EXTENSION"
    }

    internal companion object {
        private const val FILE_PREFIX = "Message-history"
        private const val FILE_EXTENSION = "txt"
    }
}
