/*
 * Formats a duration in milliseconds as a clock string for display.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import java.util.Locale

/** Durations as the SDK shows them: m:ss, or h:mm:ss from an hour on. */
object TimeFormatter {
    fun formatDuration(millis: Long): String {
        // Rounds up to whole seconds and treats negative values as 0. 1 ms gives 0:01, 61000 ms
        // gives 1:01 and 3600000 ms gives 1:00:00.
        val total = (millis.coerceAtLeast(0) + 999) / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ROOT, "%d:%02d", minutes, seconds)
    }
}
