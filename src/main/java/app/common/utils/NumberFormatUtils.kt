/*
 * Parses amount text to a double, treating bad text as 0.0, and tests for zero within a tolerance
 * rather than by exact equality. So "abc", "0.000" and "1e-13" all count as empty.
 */
package app.common.utils

import app.common.format.stringToDouble
import kotlin.math.abs

/** Number checks used by the history models. */
object NumberFormatUtils {
    private const val EPSILON = 1e-12

    /** The amount in [value], or 0.0 when it is missing or not a number. */
    @JvmStatic
    fun toDoubleOrZero(value: String?): Double = value.stringToDouble()

    /** True for amounts closer to zero than any exchange step (1e-12). */
    @JvmStatic
    fun isZero(value: Double): Boolean = abs(value) < EPSILON

    /** True when [value] holds no amount: null, blank, or a number equal to zero. */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrBlank() || isZero(toDoubleOrZero(value))
}
