package core.app.format

/** The number in [text] ("," counts as the point), 0 when there is none. */
fun parseDecimal(text: String): Double = text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0

/** [text] as a number is shown: no exponent, no trailing zeros. */
fun formatDecimal(text: String): String = text.formatNumber()
