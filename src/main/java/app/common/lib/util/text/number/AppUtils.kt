package app.common.lib.util.text.number

/** Number parsing used by the wallet-mode items. */
object AppUtils {
    /** The amount in [value] (a comma counts as the decimal point), or null when it is not a number. */
    @JvmStatic
    fun parseDoubleOrNull(value: String?): Double? = value?.trim()?.replace(',', '.')?.toDoubleOrNull()
}
