package app.calendar

/**
 * One month of a date picker's grid: its year and month (from 1), how many days it has, the
 * column of its first day in a week that starts on the model's first day, and its first day's
 * UTC midnight in milliseconds.
 */
data class CalendarDay(
    val year: Int,
    val month: Int,
    val daysInMonth: Int,
    val indexInMonthGrid: Int,
    val utcTimeMillis: Long,
)
