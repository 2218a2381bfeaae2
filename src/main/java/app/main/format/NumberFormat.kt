/*
 * Both functions pass their arguments straight to core.app.format, so results and failures are
 * exactly those of that package.
 */
package app.main.format

/** [core.app.format.formatNumber], under the chart screen's import. */
fun formatNumber(value: String?, minFractionDigits: Int, maxFractionDigits: Int): String =
    core.app.format.formatNumber(value, minFractionDigits, maxFractionDigits)

fun parseNumber(value: String?): Double = core.app.format.parseNumber(value)
