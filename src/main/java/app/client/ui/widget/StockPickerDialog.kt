/*
 * A dialog that lists the cached public markets, each with a switch; chosen holds the names
 * switched on and is edited by the adapter's callback as switches flip. When the cache is empty it
 * fetches the markets once and fills the list again, with a status line for an empty or failed
 * load. Rows are rebuilt from chosen each time, so switches keep their state across a refill.
 */
package app.client.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.ui.widget.StockWidgetStorage
import com.galtedex.ui.widget.adapter.WidgetMarketsAdapter
import com.galtedex.ui.widget.models.StockWidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi
import com.galtedex.ui.widget.toBigDecimalOrZero
import kotlinx.coroutines.launch
import resources.ChangeColors
import resources.ChangeIcons

/**
 * The older widget configure screen's market picker: the public markets (the widget's market cache,
 * fetched when empty) with a switch each, [selected] switched on. Done hands [callback] the chosen
 * markets: the kept ones of [selected] in their order, then the newly switched ones.
 */
class StockPickerDialog(selected: List<String> = emptyList()) : DialogFragment() {
    @JvmField
    var callback: ((List<String>) -> Unit)? = null

    /**
     * A new list copied from selected, so the caller's list is never changed.
     */
    private val chosen = selected.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // made again by the system without the screen's callback: nothing to answer
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_stock_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Removing before adding keeps each market once; switching one off and on again moves it
        // to the end, so [A, B] becomes [B, A] after A is toggled twice.
        val adapter = WidgetMarketsAdapter(view.context) { market, isChecked ->
            chosen.remove(market)
            if (isChecked) chosen.add(market)
        }
        view.findViewById<RecyclerView>(R.id.picker_list)!!.apply {
            layoutManager = LinearLayoutManager(view.context)
            this.adapter = adapter
        }
        val status = view.findViewById<TextView>(R.id.picker_status)!!
        // Reads the cache on every call, so the call after a fetch picks up the new markets; the
        // status line shows only when there are no rows.
        fun show() {
            val rows = StockWidgetStorage.getMarketData(view.context).values.map(::row)
            adapter.submitList(rows)
            status.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
        show()
        if (adapter.currentList.isEmpty()) {
            // The fetch runs in the view's lifecycle scope, so it stops if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                // Any exception counts as a failed fetch; the status text then tells an empty
                // result from a failed load, and the show that follows sets its visibility.
                val fetched = try {
                    StockWidgetStorage.fetchAndCacheMarkets(view.context.applicationContext)
                    true
                } catch (e: Exception) {
                    false
                }
                status.setText(if (fetched) R.string.widget_picker_none else R.string.widget_picker_failed)
                show()
            }
        }
        view.findViewById<View>(R.id.picker_done)!!.setOnClickListener {
            // A copy is passed, so later changes to chosen never reach the caller.
            callback?.invoke(chosen.toList())
            dismiss()
        }
    }

    private fun row(market: StockWidgetPublicMarketEntity): WidgetUnselectedMarketUi {
        val ui = StockWidgetStorage.mapToSelectedUi(market)
        // The sign of the change picks the colour and the arrow: "2.1" gives green and up, "-0.4"
        // red and down, zero grey and neutral.
        val sign = market.change.toBigDecimalOrZero().signum()
        return WidgetUnselectedMarketUi(
            shouldShowLeverage = false,
            leverageLevel = "",
            stock = ui.stockValue,
            money = "/ ${ui.moneyValue}",
            price = ui.priceValue,
            priceColorRes = ChangeColors.GRAY,
            recastValue = ui.recastValue,
            changeValue = ui.changeValue,
            changeValueColorRes = if (sign > 0) ChangeColors.GREEN else if (sign < 0) ChangeColors.RED else ChangeColors.GRAY,
            changeValueDrawableRes = if (sign > 0) ChangeIcons.UP else if (sign < 0) ChangeIcons.DOWN else ChangeIcons.NEUTRAL,
            baseId = 0,
            marketName = market.market,
            isSelected = market.market in chosen,
        )
    }

    companion object {
        const val TAG = "StockPickerDialog"
    }
}
