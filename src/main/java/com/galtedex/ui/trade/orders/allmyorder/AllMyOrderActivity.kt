/*
 * Shows the user's open orders in a list and keeps it current as a presenter delivers a full
 * snapshot through showOrders and single changes through onOrderChanged. The adapter holds two
 * lists, allOrders with every order and ordersWhichShowed with what is on screen, and each handler
 * edits both before calling notifyDataSetChanged. A pair filter, set from the "pair" intent extra
 * and the show_all_pairs switch, decides whether an order also goes into the visible list.
 * Lifecycle callbacks pause the presenter, then on resume subscribe it and refresh the orders.
 */
package com.galtedex.ui.trade.orders.allmyorder

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.android.view.common.AppUtils
import app.core.ui.base.BaseActivity
import app.core.ui.screens.myorders.AllMyOrderPresenter
import app.core.ui.screens.myorders.AllMyOrderPresenterImpl
import app.core.ui.screens.myorders.AllMyOrderView
import app.core.ui.screens.myorders.all.PairSwitchListener
import app.core.ui.screens.myorders.all.SearchTextWatcher
import app.core.ui.screens.myorders.all.adapter.AllMyOrderAdapter
import app.core.ui.screens.network.NetworkConnectionListener
import app.core.widget.ItemSpacingDecoration
import app.core.widget.dialog.callback.TransferView
import app.support.display.ColorUtils
import com.galtedex.android.R
import com.galtedex.models.order.MyOrderModel
import com.galtedex.ui.trade.orders.allmyorder.history.MyOrderHistoryActivity
import kotlinx.android.synthetic.main.activity_all_my_order.*

class AllMyOrderActivity : BaseActivity(), AllMyOrderView, NetworkConnectionListener {

    // Built in onCreate with an empty list and the pair, so it must not be touched before onCreate
    // runs.
    private lateinit var adapter: AllMyOrderAdapter
    private lateinit var presenter: AllMyOrderPresenter

    // Market name used to filter orders; it stays empty when the launching intent has no "pair"
    // extra.
    private var pair: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_all_my_order
    }

    // Vertical, non-reversed layout manager whose layout pass catches an
    // IndexOutOfBoundsException, logs it at verbose level and leaves the layout as it is instead
    // of crashing.
    class WrapContentLinearLayoutManager(context: Context) :
        LinearLayoutManager(context, VERTICAL, false) {
        override fun onLayoutChildren(
            recycler: RecyclerView.Recycler?,
            state: RecyclerView.State
        ) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.v("Error", "IndexOutOfBoundsException in RecyclerView happens")
            }
        }
    }

    // Opens a confirm dialog and cancels the order with the presenter only if the user presses the
    // confirm button; pressing cancel just closes the dialog.
    override fun cancelMyOrder(orderId: Long, market: String) {
        val action = AppUtils.resolveString(this, R.string.cancel_order)
        val confirmCancel = AppUtils.resolveString(this, R.string.upper_confirm)
        val listener: TransferView = object : TransferView {
            override fun onCancel() { /* do nothing */
            }

            override fun onConfirm() {
                presenter.cancelOrder(
                    this@AllMyOrderActivity,
                    orderId,
                    market
                )
            }
        }
        val confirmDialog = Dialog(this)
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps cannot close the dialog, so it only goes away through one of its
        // two buttons.
        confirmDialog.setCancelable(false)
        confirmDialog.setContentView(R.layout.confirm_window)
        // The !! calls throw if confirm_window has no view with these ids.
        val cancelAction = confirmDialog.findViewById<TextView>(R.id.button_cancel)!!
        cancelAction.text = AppUtils.resolveString(this, R.string.upper_cancel)
        confirmDialog.findViewById<TextView>(R.id.window_confirm_message)!!.text = action
        confirmDialog.findViewById<TextView>(R.id.active_button)!!.apply {
            text = confirmCancel
            setOnClickListener {
                listener.onConfirm()
                confirmDialog.dismiss()
            }
        }
        cancelAction.setOnClickListener {
            listener.onCancel()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    // Replaces both lists with the new snapshot. Without a filter, the visible list gets the same
    // orders in the same order; with a filter, only filteredOrders is assigned, keeping orders
    // whose "market" equals pair.
    override fun showOrders(orders: List<Map<String, Any>>) {
        adapter.apply {
            ordersWhichShowed.clear()
            allOrders.clear()
            allOrders.addAll(orders)
            if (isPairFiltered) {
                filteredOrders = orders.filter { it["market"] == pair }
            } else {
                ordersWhichShowed.addAll(orders)
            }
            // The empty state depends on ordersWhichShowed, so it is shown whenever nothing is
            // visible, even if allOrders has entries.
            view.showEmptyState(ordersWhichShowed.size == 0)
            notifyDataSetChanged()
            setLoading(false)
        }
    }

    // The type code picks the change: 1 adds, 2 replaces and 3 removes an order, which is found by
    // its "ctime" value; any other code is ignored.
    override fun onOrderChanged(myOrderModel: MyOrderModel) {
        when (myOrderModel.type) {
            // new order
            1 -> {
                adapter.apply {
                    val order = myOrderModel.data
                    // New orders go to index 0 of both lists, so the newest order appears at the
                    // top.
                    allOrders.add(0, order)
                    if (!isPairFiltered || (isPairFiltered && order["market"] == pair)) {
                        ordersWhichShowed.add(0, order)
                    }
                    view.showEmptyState(false)
                    notifyDataSetChanged()
                }
            }
            // updated order
            2 -> {
                adapter.apply {
                    val order = myOrderModel.data
                    // The index found with true is used on allOrders and the one found with false
                    // on ordersWhichShowed. Without a filter, the first index is reused for both
                    // lists, which works because every insert and removal in this class is
                    // mirrored at the same index in both lists.
                    var position = positionOf(order["ctime"].toString(), true)
                    // An order whose ctime is not found is not added, so an update for an unknown
                    // order only refreshes the list.
                    if (position >= 0) {
                        allOrders[position] = order
                        if (isPairFiltered) {
                            position = positionOf(order["ctime"].toString(), false)
                            if (position >= 0) {
                                ordersWhichShowed[position] = order
                            }
                        } else {
                            ordersWhichShowed[position] = order
                        }

                    }
                    notifyDataSetChanged()
                }
            }
            // removed order
            3 -> {
                adapter.apply {
                    var position = positionOf(
                        myOrderModel.data["ctime"].toString(),
                        true
                    )
                    if (position >= 0) {
                        allOrders.removeAt(position)
                        if (!isPairFiltered) {
                            // Unfiltered case: for example, an order at index 3 in allOrders is
                            // also at index 3 in ordersWhichShowed.
                            ordersWhichShowed.removeAt(position)
                        } else {
                            position = positionOf(
                                myOrderModel.data["ctime"].toString(),
                                false
                            )
                            if (position >= 0) {
                                ordersWhichShowed.removeAt(position)
                            }
                        }
                    }
                    view.showEmptyState(ordersWhichShowed.size == 0)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to an empty string when the extra is missing.
        pair = intent.getStringExtra("pair") ?: ""
        presenter = AllMyOrderPresenterImpl(this)
        adapter = AllMyOrderAdapter(
            this,
            this,
            ArrayList(),
            pair
        )
        recycler_my_orders.layoutManager = WrapContentLinearLayoutManager(this)
        recycler_my_orders.addItemDecoration(
            ItemSpacingDecoration(
                ColorUtils.dpToPx(8),
                0
            )
        )
        recycler_my_orders.adapter = adapter
        back_all_my_order.setOnClickListener {
            finish()
        }
        icon_history.setOnClickListener {
            val intent = Intent(this, MyOrderHistoryActivity::class.java)
            intent.putExtra("pair", pair)
            startActivity(intent)
        }
        // Both the switch and the search field pass their events to this activity through these
        // helper listeners.
        show_all_pairs.setOnCheckedChangeListener(PairSwitchListener(this))
        search_all_order.addTextChangedListener(SearchTextWatcher(this))
        AppUtils.setSearchIcons(
            search_all_order,
            R.drawable.ic_clear_search,
            R.drawable.icon_search_default
        )
        // Set after the listener is attached, so turning the switch on is reported to
        // PairSwitchListener.
        show_all_pairs.isChecked = true
        // The loading indicator stays on until showOrders calls setLoading(false).
        adapter.setLoading(true)
    }

    // Only a reconnect triggers a reload; losing the connection leaves the current list in place.
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            presenter.refreshOrders()
        }
    }

    override fun onBackPressed() {
        presenter.onBack()
        super.onBackPressed()
    }

    override fun onPause() {
        presenter.pause()
        super.onPause()
    }

    // The presenter is resumed before it subscribes and refreshes, so changes pushed while the
    // screen is visible reach onOrderChanged.
    override fun onResume() {
        super.onResume()
        presenter.apply {
            resume()
            subscribe()
            refreshOrders()
        }
    }

    // GONE instead of INVISIBLE, so the hidden empty state takes no layout space.
    override fun showEmptyState(show: Boolean) {
        if (show) empty_state.visibility =
            View.VISIBLE else empty_state.visibility = View.GONE
    }
}
