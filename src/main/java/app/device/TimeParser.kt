/*
 * Parses timestamps and time zone offsets out of text. Every function catches all throwables and
 * returns a Result2, Success or Failure, instead of throwing. parseDateFromMatch finds the parts
 * with a regex and hands them to parseTimestamp, which in turn uses parseTimezoneOffset for the
 * offset.
 */
package app.device

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import app.common.MessageBuilder
import app.util.ResultAccess
import app.util.ResultConversions

internal object TimeParser {

    /**
     * Accepts only a sign followed by four digits, hours 0 to 23 and minutes 0 to 59; anything
     * else fails.
     */
    fun parseTimezoneOffset(offset: String): Result2 {
        return try {
            require(offset.length == 5)
            require(offset[0] in arrayOf('-', '+'))
            val hourMinuteDigits = offset.slice(1..4)
            for (element in hourMinuteDigits) {
                require(element.isDigit())
            }
            val hour = hourMinuteDigits.slice(0..1).toLong()
            require(hour in 0..23)
            val minute = hourMinuteDigits.slice(2..3).toLong()
            require(minute in 0..59)
            // A '+' offset yields a negative value, a '-' offset a positive one
            val sign = when (offset[0]) {
                '+' -> -1L
                '-' -> 1L
                else -> throw Exception()
            }
            // Result is in nanoseconds: "+0530" gives -1 × (5 × 60 + 30) × 60 × 1,000,000,000 =
            // -19,800,000,000,000.
            Success(sign * (hour * 60L + minute) * 60L * 1000000000L)
        } catch (ex: Throwable) {
            Failure(ex)
        }
    }

    fun parseDateFromMatch(s: String, regexToTakeValues: String): Result2 {
        // parseTimestamp already returns a Result2, wrapped again in Success, so flatten removes
        // the extra layer.
        return ResultConversions.flatten(
            try {
                val bytesToCheckAlignment = StringKey76.instance.value()
                // The given pattern is joined with a string from StringKey76, and the date, millis
                // and offset are read from groups 3, 5 and 7.
                val matchResult = Regex("$regexToTakeValues(.*?)($bytesToCheckAlignment)").find(s)
                // A missing date or millis group throws on !! and becomes a Failure; the offset
                // group may be absent.
                val dateStr = matchResult?.groups?.get(3)?.value!!
                val millisStr = matchResult?.groups?.get(5)?.value!!
                val offsetStr = matchResult?.groups?.get(7)?.value
                val date = parseTimestamp(dateStr, millisStr, offsetStr)
                Success(date)
            } catch (ex: Throwable) {
                Failure(ex)
            }
        )
    }

    fun parseTimestamp(
        timestamp: String,
        millis: String,
        timezoneOffset: String?
    ): Result2 {
        return try {
            val dateFormat = SimpleDateFormat(StringKey75.instance.value(), Locale.US)
            // If looking up the first time zone throws, the zone from StringKey55 is used instead.
            val timezoneResult = runCatching {
                TimeZone.getTimeZone(StringKey80.instance.value())
            }
            val timezone = timezoneResult.getOrDefault(
                TimeZone.getTimeZone(StringKey55.instance.value())
            )
            dateFormat.calendar.timeZone = timezone

            val date = dateFormat.parse(timestamp)!!
            val millisEpoch = millis.toLong()
            // A missing or invalid offset counts as 0 rather than failing the parse.
            val offsetNanos = (if (timezoneOffset != null) {
                ResultAccess.getOrNull(parseTimezoneOffset(timezoneOffset)) as Long?
            } else {
                null
            }) ?: 0L

            Success(MessageBuilder.scaleAndAdd(date.time, 1_000_000, millisEpoch, offsetNanos))
        } catch (ex: Throwable) {
            Failure(ex)
        }
    }
}
