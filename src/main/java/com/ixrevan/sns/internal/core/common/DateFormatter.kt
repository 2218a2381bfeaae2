/*
 * Parses and prints dates with one fixed pattern in the US locale. Each call builds a new
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.ixrevan.sns.internal.core.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads and writes the server's dates (such as "1990-05-17"); a text that is no such date reads as null. */
class DateFormatter(private val pattern: String = "yyyy-MM-dd") {

    fun parse(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        val format = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        return try {
            // Strict parsing alone still accepts "1990-5-17". That text prints back as
            // "1990-05-17", so the round-trip check turns it into null, as it does any text with
            // trailing characters.
            format.parse(text.trim())?.takeIf { format.format(it) == text.trim() }
        } catch (e: ParseException) {
            null
        }
    }

    fun format(date: Date): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
