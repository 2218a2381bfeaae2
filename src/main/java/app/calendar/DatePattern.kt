package app.calendar

/** A pattern for typing a date, such as "dd/MM/yyyy", with its delimiter. */
data class DatePattern(val patternWithDelimiters: String, val delimiter: Char)
