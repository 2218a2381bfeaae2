/*
 * Abstract calendar model that holds a locale and an empty formatter cache for subclasses to fill.
 * parseDatePattern is the only method with a body here, and it needs nothing from a subclass.
 */
package app.calendar

import java.util.Locale

/**
 * A date picker's calendar model: today's date, the months of a grid and their days, and the
 * formatting and parsing of dates, all in UTC milliseconds. LegacyCalendarModel implements it over
 * java.util.Calendar.
 */
abstract class MonthState(val locale: Locale) {

    /** Formatters already built, by pattern and language tag. */
    val formatterCache: MutableMap<String, Any> = mutableMapOf()

    abstract fun today(): PendingIntentSender

    /** The first day of the week, 1 (Monday) to 7 (Sunday). */
    abstract fun firstDay(): Int

    /** (Name, short name) of each weekday, Monday first. */
    abstract fun weekdays(): List<Pair<String, String>>

    /** The pattern in which dates are typed in this locale. */
    abstract fun datePattern(locale: Locale): DatePattern

    abstract fun dayOf(millis: Long): PendingIntentSender

    abstract fun monthContaining(millis: Long): CalendarDay

    abstract fun monthStartOf(date: PendingIntentSender): CalendarDay

    /** The month of the year, month counted from 1. */
    abstract fun monthStart(year: Int, month: Int): CalendarDay

    abstract fun plusMonths(day: CalendarDay, offset: Int): CalendarDay

    abstract fun formatDate(timeMillis: Long, datePattern: String, locale: Locale): String

    /** The date that the text gives in the pattern, or null when it gives none. */
    abstract fun parseDate(date: String, datePattern: String, locale: Locale): PendingIntentSender?

    /**
     * Turns a locale's short date pattern into one for typing a date: only the day, month and
     * year letters and their delimiter are kept, each field at its full width (dd, MM, yyyy), and
     * a trailing delimiter is dropped. "d.M.yy" gives "dd.MM.yyyy" with '.' as the delimiter.
     */
    fun parseDatePattern(pattern: String): DatePattern {
        // The steps run in this order: drop every character except d, M, y and the delimiters / -
        // ., widen each run to full width, put a slash between a month run and a year run that
        // touch, and drop one trailing dot. "M/d/yy" becomes "MM/dd/yyyy", and "dd.MM.yy." becomes
        // "dd.MM.yyyy".
        val withDelimiters = pattern.replace(Regex("[^dMy/\\-.]"), "")
            .replace(Regex("d{1,2}"), "dd")
            .replace(Regex("M{1,2}"), "MM")
            .replace(Regex("y{1,4}"), "yyyy")
            .replace("My", "M/y")
            .removeSuffix(".")
        // The first delimiter left wins, and the pattern must keep one: "yyyyMMdd" has none, so
        // find returns null and !! throws NullPointerException.
        val delimiter = Regex("[/\\-.]").find(withDelimiters)!!.value[0]
        return DatePattern(withDelimiters, delimiter)
    }
}
