/*
 * Formats a date as yyyyMMdd-HHmm with 24-hour hours for use in transcript file names.
 */
package zendesk.conversationkit.android.internal.transcripts

import java.util.Date
import java.util.Locale

import zendesk.core.android.internal.formatTimestamp

internal class TranscriptTimestampFormatter {

    fun getFormattedTimestamp(timestamp: Date): String {
        // Locale.US keeps digits and formatting the same whatever the device locale.
        return timestamp.formatTimestamp(TWENTY_FOUR_HOUR_FORMAT, Locale.US)
    }

    companion object {
        private const val TWENTY_FOUR_HOUR_FORMAT = "yyyyMMdd-HHmm"
    }
}
