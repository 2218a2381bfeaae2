/*
 * Wires the my-orders screen's pair switch and search box to its order adapter, which applies both
 * filters together and refreshes the list.
 */
package app.core.ui.screens.myorders.all

import android.text.Editable
import android.text.TextWatcher
import android.widget.CompoundButton
import app.core.ui.screens.myorders.all.adapter.AllMyOrderAdapter
import com.galtedex.ui.trade.orders.allmyorder.AllMyOrderActivity
import kotlinx.android.synthetic.main.activity_all_my_order.recycler_my_orders

/**
 * Looked up on each call, so the list's adapter must already be set when a listener runs.
 */
private val AllMyOrderActivity.ordersAdapter get() = recycler_my_orders.adapter as AllMyOrderAdapter

/** "All pairs" on shows every market's orders; off, only those of the pair the screen was opened for. */
class PairSwitchListener(private val activity: AllMyOrderActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Checked means all pairs, so the pair filter is its opposite.
        activity.ordersAdapter.setPairFilter(!isChecked)
    }
}

/** Narrows the orders to the markets whose name holds the text typed. */
class SearchTextWatcher(private val activity: AllMyOrderActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * The adapter trims the text and turns slashes into underscores.
     */
    override fun afterTextChanged(s: Editable?) = activity.ordersAdapter.search(s?.toString() ?: "")
}
