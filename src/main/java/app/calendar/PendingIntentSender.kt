package app.calendar

/** A calendar date (month counted from 1) with its UTC midnight in milliseconds. */
data class PendingIntentSender(
    val year: Int,
    val month: Int,
    val dayOfMonth: Int,
    val utcTimeMillis: Long,
)
