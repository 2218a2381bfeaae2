/*
 * Keeps the filter's choices as spinner positions and hands them to the presenter. Market
 * position, side and status are read as they are. The period becomes a start time, and the
 * currency becomes an upper-case code or null. The views are read only when Apply is pressed, so a
 * spinner changed without Apply has no effect. showFor may run before the view exists; the tab is
 * then remembered and applied in onViewCreated.
 */
package app.core.ui.screens.trade.history.presenter.filter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.core.ui.screens.trade.history.view.HistoryView
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket

/**
 * The history's filter, in the screen's drawer. For the order tabs: the market (all, or one; the
 * pair the screen was opened for at first), the side (all, sell, buy), the status (all, filled,
 * cancelled) and the period (all time, a day, a week, a month); for the other tabs, the currency.
 * "Apply" has [listener] load the tab again with it.
 */
class HistoryFilterModel : Fragment() {

    /**
     * The screen, told to reload after Apply; nothing happens while it is null.
     */
    var listener: HistoryView? = null

    /** 0 any side, else the side's number (1 sell, 2 buy). */
    var selectedSide = 0
    /** [STATUS_ALL], [STATUS_FILLED] or [STATUS_CANCELLED]. */
    var selectedStatus = STATUS_ALL
    /** The currency of the records asked for; none for all. */
    var selectedCurrency: String? = null
    /**
     * Position in markets(); 0 means all markets.
     */
    private var marketIndex = 0
    /**
     * Position in PERIOD_DAYS.
     */
    private var periodIndex = 0
    /** The tab the filter is for: its order part or its currency part is shown. */
    private var tabOrdinal = 0

    /** The market's position in [markets]; 0 for all. */
    fun selectedMarketId(): Long = marketIndex.toLong()

    /** The start of the period, in seconds since 1970; 0 for all time. */
    fun selectedPeriod(): Int =
        if (periodIndex == 0) 0 else (System.currentTimeMillis() / 1000 - PERIOD_DAYS[periodIndex] * DAY_SECONDS).toInt()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The market starts as the pair the screen was opened with. With no pair, the "" entry at
        // position 0 is found. An unknown pair (-1) is raised to 0, which means all markets.
        val pair = (context as? Activity)?.intent?.getStringExtra("pair") ?: ""
        marketIndex = markets().indexOf(pair).coerceAtLeast(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_history_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val all = getString(R.string.filter_all)
        // The "" entry is replaced by the word for all, and names show with a slash. Positions
        // stay equal to those of markets().
        choice(view, R.id.filter_market, listOf(all) + markets().drop(1).map { it.replace('_', '/') }, marketIndex)
        // Positions equal the side numbers: 0 any, 1 sell, 2 buy.
        choice(view, R.id.filter_side, listOf(all, getString(R.string.sell), getString(R.string.buy)), selectedSide)
        // Positions equal STATUS_ALL, STATUS_FILLED and STATUS_CANCELLED.
        choice(view, R.id.filter_status, listOf(all, getString(R.string.filter_filled), getString(R.string.filter_cancelled)), selectedStatus)
        choice(view, R.id.filter_period, listOf(getString(R.string.filter_all_time), getString(R.string.filter_day),
            getString(R.string.filter_week), getString(R.string.filter_month)), periodIndex)
        view.findViewById<View>(R.id.filter_apply)!!.setOnClickListener { apply(view) }
        // Applies a tab chosen before the view existed.
        showFor(tabOrdinal)
    }

    /**
     * Restoring the remembered position keeps the choices when the view is created again.
     */
    private fun choice(root: View, id: Int, names: List<String>, selected: Int) {
        val spinner = root.findViewById<Spinner>(id)!!
        spinner.adapter = ArrayAdapter(root.context, android.R.layout.simple_spinner_dropdown_item, names)
        spinner.setSelection(selected)
    }

    private fun picked(root: View, id: Int) = root.findViewById<Spinner>(id)!!.selectedItemPosition

    /** Shows the part of the filter that the tab [ordinal] uses. */
    fun showFor(ordinal: Int) {
        tabOrdinal = ordinal
        // Before onCreateView there is no view, so the tab is only remembered.
        val root = view ?: return
        // Tabs 0 and 1 are orders; from 2 on, records are filtered by currency.
        val orders = ordinal < FIRST_RECORDS_TAB
        root.findViewById<View>(R.id.filter_orders)!!.visibility = if (orders) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.filter_currency_part)!!.visibility = if (orders) View.GONE else View.VISIBLE
    }

    private fun apply(root: View) {
        marketIndex = picked(root, R.id.filter_market)
        selectedSide = picked(root, R.id.filter_side)
        selectedStatus = picked(root, R.id.filter_status)
        periodIndex = picked(root, R.id.filter_period)
        // " btc " becomes "BTC", and empty text means all currencies (null).
        selectedCurrency = root.findViewById<EditText>(R.id.filter_currency)!!.text.toString().trim().uppercase().ifEmpty { null }
        // Order tabs reload with market, side, status and period; the other tabs reload with the
        // currency.
        if (tabOrdinal < FIRST_RECORDS_TAB) listener?.reloadOrders() else listener?.reloadFilteredOrders()
    }

    companion object {
        const val STATUS_ALL = 0
        const val STATUS_FILLED = 1
        const val STATUS_CANCELLED = 2
        /** The first tab whose records come from the REST API (trades). */
        private const val FIRST_RECORDS_TAB = 2
        private const val DAY_SECONDS = 86_400L
        /**
         * Days for each period position. Position 2, a week, starts 7 × 86 400 = 604 800 seconds
         * before now; position 0 gives 0, all time.
         */
        private val PERIOD_DAYS = longArrayOf(0, 1, 7, 30)

        /** The markets to choose from: "" (all), then every known pair by name. */
        @JvmStatic
        fun markets(): List<String> = listOf("") + ProviderMarket.storage().allPairs.sorted()

        /** The market at [id] of [markets]; "" (all) for an unknown one. */
        @JvmStatic
        fun marketAt(id: Int): String = markets().getOrElse(id) { "" }
    }
}
