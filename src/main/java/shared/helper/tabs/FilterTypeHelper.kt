/*
 * Maps the history tabs between their stored values and their positions, and gives each tab's
 * title resource.
 */
package shared.helper.tabs

import com.galtedex.android.R

/**
 * The history screen's tabs. A tab is stored by its value, its position plus one (so 1 is the
 * first, limit orders); [ordinal] gives the position back: 0 limit and 1 market orders (asked over
 * the socket), 2 trades, 3 withdrawals, 4 deposits, 5 codes (asked of the REST API).
 */
object FilterTypeHelper {
    private val titles = intArrayOf(
        R.string.title_limit, R.string.title_market, R.string.history_trades,
        R.string.history_withdrawals, R.string.history_deposits, R.string.history_codes
    )

    /** Every tab's value, in the order the tabs are shown. */
    @JvmStatic
    fun etabValues(): List<Int> = titles.indices.map(::value)

    /**
     * Position 0 gives value 1, so no tab has the value 0.
     */
    @JvmStatic
    fun value(ordinal: Int): Int = ordinal + 1

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1

    /**
     * Example: value 3 gives position 2, the trades title; a value outside 1 to 6 indexes past the
     * array and throws.
     */
    @JvmStatic
    fun titleRes(value: Int): Int = titles[ordinal(value)]
}
