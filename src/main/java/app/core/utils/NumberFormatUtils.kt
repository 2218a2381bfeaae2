package app.core.utils

/** Numbers of the wallet mode. */
object NumberFormatUtils {
    /** The number in [text] (a "," counts as the decimal point), 0 when there is none. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
}
