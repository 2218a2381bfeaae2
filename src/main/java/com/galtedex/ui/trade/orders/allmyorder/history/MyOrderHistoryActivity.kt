/*
 * Shows a tabbed, paged history list that reloads on refresh, on resume and on reconnect. onCreate
 * wires the list, the scroll, tab, swipe and permission listeners, places the filter fragment in
 * the end drawer, creates the presenter and posts a startup runnable. refreshOrders resets
 * currentPage and asks the presenter for page 0, using loadHistory or loadOrders depending on the
 * decoded tab. Responses passed to showOrders replace the list when their offset is 0 and append
 * to it otherwise. currentPage, selectedTab and the filter fragment's selections are the state
 * these steps share.
 */
package com.galtedex.ui.trade.orders.allmyorder.history

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ui.ColorUtils
import app.core.ui.base.BaseActivity
import app.core.ui.screens.trade.history.adapter.OrderHistoryAdapter
import app.core.ui.screens.trade.history.presenter.HistoryPermissionCallback
import app.core.ui.screens.trade.history.presenter.HistoryPresenter
import app.core.ui.screens.trade.history.presenter.HistoryPresenterImpl
import app.core.ui.screens.trade.history.presenter.HistoryRefreshListener
import app.core.ui.screens.trade.history.presenter.HistoryScrollListener
import app.core.ui.screens.trade.history.presenter.HistoryStartupRunnable
import app.core.ui.screens.trade.history.presenter.HistoryTabSelectedListener
import app.core.ui.screens.trade.history.presenter.filter.HistoryFilterModel
import app.core.ui.screens.trade.history.view.HistoryView
import app.core.util.android.context.ext.AppUtils
import app.core.widget.ItemSpacingDecoration
import com.galtedex.android.R
import com.galtedex.models.history.CodeHistoryResponse
import com.galtedex.models.history.DepositHistoryResponse
import com.galtedex.models.history.LimitOrMarketResponse
import com.galtedex.models.history.OrderHistoryItem
import com.galtedex.models.history.OrderHistoryModel
import com.galtedex.models.history.TradeHistoryResponse
import com.galtedex.models.history.WithdrawHistoryResponse
import com.galtedex.ui.trade.transaction_details.ActivityTransactionDetails
import kotlinx.android.synthetic.main.activity_my_order_history.*
import shared.helper.tabs.FilterTypeHelper

class MyOrderHistoryActivity : BaseActivity(), HistoryView,
    OrderHistoryAdapter.HistoryListener {

    /**
     * Offset of the page last shown; showOrders sets it from each response, and a reconnect
     * reloads from page 0.
     */
    var currentPage = 0
    lateinit var adapter: OrderHistoryAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * showOrders clears this when a page arrives.
     */
    var isLoading = false
    // Encoded tab value, decoded with FilterTypeHelper.ordinal; 1 is the first tab
    var selectedTab = 1
    /**
     * A Handler built with no looper uses the looper of the thread that creates it, which is the
     * main thread for an activity field.
     */
    val handler = Handler()

    lateinit var presenter: HistoryPresenter
    /**
     * This fragment is placed in the filter drawer panel and also supplies the market, side,
     * status, period and currency used in requests.
     */
    var filterModel = HistoryFilterModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed both as the context and as the HistoryListener, so
        // adapter.listener calls made in showOrders come back to this class.
        adapter = OrderHistoryAdapter(this, this)
        // Spacing is 8 dp in the first dimension and 0 dp in the second.
        val item = ItemSpacingDecoration(ColorUtils.dpToPx(8), ColorUtils.dpToPx(0))
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_my_orders_history.layoutManager = linearLayoutManager
        recycler_my_orders_history.adapter = adapter
        recycler_my_orders_history.addItemDecoration(item)
        recycler_my_orders_history.addOnScrollListener(
            HistoryScrollListener(
                this,
                linearLayoutManager
            )
        )
        // This lets the filter fragment call back into this activity.
        filterModel.listener = this
        button_filter.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.END)
        }
        back_all_my_order_history.setOnClickListener {
            this.finish()
        }
        // The storage permission is only requested below Android 10 (API 29).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AppUtils.requestStoragePermission(this,
                HistoryPermissionCallback(this)
            )
        }
        tab_layout.addOnTabSelectedListener(HistoryTabSelectedListener(this))
        viewSwipeRefresh.setColorSchemeColors(ColorUtils.getColorCompat(R.color.colorPrimary, this))
        viewSwipeRefresh.setProgressBackgroundColorSchemeColor(ColorUtils.getColorCompat(R.color.background_1, this))
        viewSwipeRefresh.setOnRefreshListener(HistoryRefreshListener(this))
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.pnlFragmentFilter, filterModel, null)
        transaction.commit()
        // The presenter must exist before onResume and onPause, which call it straight away.
        presenter = HistoryPresenterImpl(
            this,
            this
        )
        for (i in FilterTypeHelper.etabValues()) {
            val tab = tab_layout.newTab()
            tab.setText(AppUtils.getStringResource(this, FilterTypeHelper.titleRes(i)))
            // Only the first tab is added as selected, because tabCount is 0 only then. The tab
            // listener is already registered, so that selection reaches it too.
            tab_layout.addTab(tab, tab_layout.tabCount == 0)
        }

        // The startup work is deferred by 120 ms and runs on the handler's thread.
        handler.postDelayed(
            HistoryStartupRunnable(this),
            120
        )

        title_all_my_order_history.text = AppUtils.getStringResource(this, R.string.history)
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // The keyboard is hidden only when the drawer that opens is the filter panel.
                if (drawerView.id == R.id.pnlFragmentFilter) {
                    hideKeyboard()
                }
            }
        })
    }

    override fun onPause() {
        // The presenter is paused before the superclass pause.
        presenter.onPause()
        super.onPause()
    }

    override fun onNetworkConnectionChanged(connected: Boolean) {
        // A disconnect is ignored, and a reconnect reloads the list from page 0.
        if(connected){
            refreshOrders()
        }
    }

    fun getCurrencyFilter(): String?{
        // Only ordinals 3, 4 and 5 send a currency. Ordinal 2 still goes through loadHistory in
        // refreshOrders, but with a null currency.
        return when(FilterTypeHelper.ordinal(selectedTab)){
            3, 4, 5 ->
                filterModel.selectedCurrency
            else -> null
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
        // This runs on every resume, so coming back from the details screen reloads the list from
        // page 0.
        refreshOrders()
    }

    /**
     * Stops both spinners and stores the offset. Offset 0 replaces the list, and any other offset
     * appends to it. A response of a type not matched below adds no rows.
     */
    fun showOrders(
        orders: OrderHistoryModel,
        offset: Int
    ) {
        viewSwipeRefresh.isRefreshing = false
        history_progress_bar.visibility = View.GONE
        isLoading = false
        currentPage = offset
        if (currentPage == 0) {
            val items = ArrayList<Any>()
            when (orders) {
                is LimitOrMarketResponse -> items.addAll(
                    orders.records
                )
                is TradeHistoryResponse -> items.addAll(
                    orders.records
                )
                is WithdrawHistoryResponse -> items.addAll(
                    orders.records
                )
                is DepositHistoryResponse -> items.addAll(
                    orders.records
                )
                is CodeHistoryResponse -> items.addAll(
                    orders.records
                )
            }
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
            // The empty state is only updated for the first page, so an empty later page leaves it
            // unchanged.
            adapter.listener.setEmptyStateVisible(adapter.items.size == 0)
        } else {

            // The size is read before appending. With 20 rows and a page of 10, this gives
            // positionStart 20 and a count of 10, so rows 20 to 29 are announced as inserted.
            val positionStart = adapter.items.size

            val items = adapter.items

            when (orders) {
                is LimitOrMarketResponse -> items.addAll(
                    orders.records
                )
                is TradeHistoryResponse -> items.addAll(
                    orders.records
                )
                is WithdrawHistoryResponse -> items.addAll(
                    orders.records
                )
                is DepositHistoryResponse -> items.addAll(
                    orders.records
                )
                is CodeHistoryResponse -> items.addAll(
                    orders.records
                )
            }
            adapter.notifyItemRangeInserted(positionStart, adapter.items.size - positionStart)
        }
    }

    /**
     * The swipe spinner turns on first, and the offline branch turns it off again. If
     * activeNetworkInfo is null, the check is false and only the no-connection toast is shown.
     */
    private fun refreshOrders() {
        viewSwipeRefresh.isRefreshing = true
        if ((this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting == true) {
            currentPage = 0
            adapter.clearItems()
            empty_state.visibility = View.GONE
            // Ordinals 2 to 5 load by type and currency. Every other ordinal loads orders filtered
            // by market, side, status and period.
            when (FilterTypeHelper.ordinal(selectedTab)) {
                2, 3, 4, 5 ->
                    presenter.loadHistory(
                        FilterTypeHelper.ordinal(selectedTab),
                        currentPage,
                        getCurrencyFilter()
                    )
                else ->
                    presenter.loadOrders(
                        filterModel.selectedMarketId().toInt(),
                        filterModel.selectedSide,
                        filterModel.selectedStatus,
                        filterModel.selectedPeriod(),
                        currentPage,
                        FilterTypeHelper.ordinal(selectedTab)
                    )
            }
        } else {
            viewSwipeRefresh.isRefreshing = false
            Toast.makeText(this, R.string.title_no_connection, Toast.LENGTH_SHORT).show()
        }
    }

    override fun openTransactionDetails(model: OrderHistoryItem) {
        val intent = Intent(this, ActivityTransactionDetails::class.java)
        // The item is sent whole under the "model" key for the details screen to read.
        intent.putExtra("model", model)
        startActivity(intent)
        overridePendingTransition(-1, -1)
    }

    /**
     * Resets to page 0 and loads orders with the current filter values, whatever tab is selected.
     * Unlike refreshOrders, it skips the connectivity check and the spinner.
     */
    override fun reloadOrders() {
        closeFilterDrawer()
        currentPage = 0
        adapter.clearItems()
        presenter.loadOrders(
            filterModel.selectedMarketId().toInt(),
            filterModel.selectedSide,
            filterModel.selectedStatus,
            filterModel.selectedPeriod(),
            currentPage,
            FilterTypeHelper.ordinal(selectedTab)
        )
    }

    /**
     * Passes filterModel.selectedCurrency for every tab, not the ordinal-gated value that
     * getCurrencyFilter returns, and always asks for page 0.
     */
    override fun reloadFilteredOrders() {
        closeFilterDrawer()
        currentPage = 0
        adapter.clearItems()
        presenter.loadHistory(
            FilterTypeHelper.ordinal(selectedTab),
            0,
            filterModel.selectedCurrency
        )
    }

    override fun closeFilterDrawer() {
        // The drawer is only closed when it is open, so calling this when it is shut does nothing.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    override fun onBackPressed() {
        // The presenter is told before the superclass handles back, which normally finishes the
        // activity.
        presenter.onBackPressed()
        super.onBackPressed()
    }

    override fun copyCode(code: String) {
        val clipboard =
            AppUtils.getClipboardManager(this)

        // The clip label and the toast text both come from string resources, so they follow the
        // app's locale.
        val clip = ClipData.newPlainText(
            "${AppUtils.getStringResource(this, R.string.code)}",
            code
        )
        clipboard.setPrimaryClip(clip)
        val toast = Toast.makeText(this,
            "${AppUtils.getStringResource(this, R.string.code)} ${AppUtils.getStringResource(this, R.string.copied)}", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun setEmptyStateVisible(visible: Boolean) {
        // The view is GONE rather than INVISIBLE when hidden, so it takes up no layout space.
        if (visible) {
            empty_state.visibility = View.VISIBLE
        } else {
            empty_state.visibility = View.GONE
        }
    }

    override fun getLayoutId() = R.layout.activity_my_order_history

    companion object {
        @JvmStatic
        fun refreshActivity(activity: MyOrderHistoryActivity){
            activity.refreshOrders()
        }

        const val DEFAULT_TAB = 0
    }
}
