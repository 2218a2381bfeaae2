/*
 * Supplies month and day values from java.util.Calendar, with every day and month pinned to UTC
 * midnight so millisecond values compare by date. Month results pass through fromCalendar, which
 * also finds the week-grid column of the date using the locale's first day of week. Day results
 * are PendingIntentSender values holding the year, the 1-based month, the day and the millis.
 * Formatting reuses SimpleDateFormat instances cached by pattern and language tag, while parsing
 * builds a strict formatter on each call.
 */
package app.calendar

import java.text.DateFormat
import java.text.DateFormatSymbols
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * [MonthState] built on [Calendar] and [SimpleDateFormat], with dates kept in UTC.
 */
class LegacyCalendarModel(locale: Locale) :
    MonthState(locale) {

    // First day of the week as 1 (Monday) to 7 (Sunday).
    val firstDayOfWeek: Int =
        ((Calendar.getInstance(locale).firstDayOfWeek + 6) % 7).let { value -> if (value == 0) 7 else value }

    // Pairs of (weekday name, short weekday name), from Monday to Sunday.
    val weekdayPairs: List<Pair<String, String>> =
        buildList {
            val weekdays = DateFormatSymbols(locale).weekdays
            val shortWeekdays = DateFormatSymbols(locale).shortWeekdays
            // Both arrays are indexed by Calendar constants, with SUNDAY at 1 through SATURDAY at
            // 7. drop(2) therefore starts at Monday, and index + 2 realigns the short names after
            // the drop.
            weekdays
                .drop(2)
                .forEachIndexed { index, weekday ->
                    add(
                        Pair(
                            weekday,
                            shortWeekdays[index + 2],
                        ),
                    )
                }
            // Sunday is appended last, so the list always runs Monday to Sunday whatever the
            // locale's first day is.
            add(
                Pair(
                    weekdays[1],
                    shortWeekdays[1],
                ),
            )
        }

    override fun datePattern(locale: Locale): DatePattern {
        val pattern =
            DateFormat.getDateInstance(DateFormat.SHORT, locale)
                .let { formatter -> (formatter as SimpleDateFormat).toPattern() }
        return parseDatePattern(pattern)
    }

    override fun firstDay(): Int = firstDayOfWeek

    override fun weekdays(): List<Pair<String, String>> = weekdayPairs

    override fun plusMonths(day: CalendarDay, offset: Int): CalendarDay =
        if (offset <= 0) {
            day
        } else {
            Calendar.getInstance(utcTimeZone)
                .also { cal ->
                    cal.timeInMillis = day.utcTimeMillis
                    // Calendar.add clamps the day of month, so day 31 plus one month into a 30-day
                    // month lands on day 30.
                    cal.add(Calendar.MONTH, offset)
                }.let { cal -> cal.fromCalendar() }
        }

    override fun today(): PendingIntentSender {
        val today =
            Calendar.getInstance().also { calendar ->
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
            }
        // The calendar uses the default zone, so adding that zone's offsets turns local midnight
        // into the same date at UTC midnight; in UTC+2, 22:00 UTC of the prior day plus 2 hours
        // gives 00:00 UTC.
        val offset =
            today[Calendar.ZONE_OFFSET] + today[Calendar.DST_OFFSET]
        return PendingIntentSender(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DATE], today.timeInMillis + offset)
    }

    override fun monthStart(year: Int, month: Int): CalendarDay =
        Calendar.getInstance(utcTimeZone)
            .apply {
                // clear() zeroes every field, including time of day, so the result is exactly
                // 00:00 UTC on day 1; month is 1-based here and 0-based in Calendar.
                clear()
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month - 1)
                set(Calendar.DATE, 1)
            }.let { cal -> cal.fromCalendar() }

    override fun monthContaining(millis: Long): CalendarDay =
        Calendar.getInstance(utcTimeZone)
            .apply {
                // Keeps the year and month of millis and moves to day 1 at UTC midnight.
                timeInMillis = millis
                set(Calendar.DATE, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.let { cal -> cal.fromCalendar() }

    override fun monthStartOf(date: PendingIntentSender): CalendarDay {
        return monthStart(date.year, date.month)
    }

    override fun dayOf(millis: Long): PendingIntentSender {
        val calendar =
            Calendar.getInstance(utcTimeZone)
                .also { calendar ->
                    calendar.timeInMillis = millis
                    // Truncates to UTC midnight of the same UTC date, so any millis within one UTC
                    // day map to the same value.
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                }
        return PendingIntentSender(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE],
            calendar.timeInMillis,
        )
    }

    override fun formatDate(
        timeMillis: Long,
        datePattern: String,
        locale: Locale,
    ): String {
        // The key joins pattern and language tag, so the same pattern in two locales gets separate
        // formatters.
        val key =
            StringBuilder().append(datePattern).append((locale as Locale).toLanguageTag()).toString()

        val formatter = formatterCache.getOrPut(key) {
            SimpleDateFormat(datePattern, locale).apply { timeZone = utcTimeZone }
        } as Format
        val calendar = Calendar.getInstance(utcTimeZone).also { calendar -> calendar.timeInMillis = timeMillis }
        return formatter.format(calendar.timeInMillis)
    }

    override fun parseDate(
        date: String,
        datePattern: String,
        locale: Locale,
    ): PendingIntentSender? {
        val formatter =
            SimpleDateFormat(datePattern).apply {
                timeZone = utcTimeZone
                // Strict parsing rejects out-of-range fields, such as a month of 13, instead of
                // rolling them over.
                isLenient = false
            }
        val parsedDate = try {
            // Both a null parse result and a ParseException yield null.
            formatter.parse(date) ?: return null
        } catch (_: ParseException) {
            return null
        }
        val calendar =
            Calendar.getInstance(utcTimeZone)
                .also { calendar -> calendar.time = parsedDate }
        return PendingIntentSender(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE], calendar.timeInMillis)
    }

    fun Calendar.fromCalendar(): CalendarDay {
        // Calendar uses 1 to 7 starting on Sunday, so adjust it to 1 (Monday) to 7 (Sunday).
        val dayOfWeek = ((get(Calendar.DAY_OF_WEEK) + 6) % 7).let { value -> if (value == 0) 7 else value }
        // The difference modulo 7 is the column in a grid starting on firstDayOfWeek; with Sunday
        // first (7) and a Monday date (1), -6 becomes 1.
        val difference = dayOfWeek - firstDayOfWeek
        return CalendarDay(
            year = get(Calendar.YEAR),
            month = get(Calendar.MONTH) + 1,
            daysInMonth = getActualMaximum(Calendar.DATE),
            indexInMonthGrid = if (difference < 0) difference + 7 else difference,
            // The time in UTC milliseconds from the epoch.
            utcTimeMillis = timeInMillis,
        )
    }

    override fun toString(): String = "LegacyCalendarModel"

    companion object {
        /**
         * Every Calendar and formatter here uses this zone except today(), which starts from the
         * default zone.
         */
        val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
    }
}
