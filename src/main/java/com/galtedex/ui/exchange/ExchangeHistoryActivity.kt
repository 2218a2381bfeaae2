/*
 * Shows a short list of the user's order history for one trading pair, which is read from the
 * intent extras. On resume the activity registers with EventBus and the connectivity listeners,
 * sets the title and calls refresh. Refresh asks ProviderOrder for the pair's orders and history,
 * keeps the history request id, and schedules a coroutine that repeats the call every five seconds
 * until a history response has been loaded. The History event handler checks the response id,
 * converts the result into records, keeps the wanted types and passes them to updateHistory, which
 * sorts, trims and shows them. onPause cancels pending retries and unregisters both listeners.
 */
package com.galtedex.ui.exchange

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.order.IStorageOrders
import com.galtedex.api.providers.order.ProviderOrder
import com.galtedex.models.history.LimitOrMarketResponse
import com.galtedex.models.history.OrderHistoryItem
import com.galtedex.models.order.MyOrderModel
import com.galtedex.models.websocket.MessageResponse
import com.galtedex.ui.base.BaseActivity
import com.galtedex.ui.history.HistoryAdapter
import com.galtedex.ui.history.HistoryItemComparator
import com.galtedex.util.extensions.AppUtils
import com.galtedex.util.receiver.ConnectivityReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExchangeHistoryActivity : BaseActivity() {

  private lateinit var adapter: HistoryAdapter
  private var pair = "ETH_BTC"
  private var feePrecision = 8
  private var stockPrecision = 8
  private var moneyPrecision = 8
  private val orders = mutableListOf<OrderHistoryItem>()
  /**
   * Id returned by the latest history request; the History handler drops responses with any other
   * id, including replies to earlier requests.
   */
  private var historyRequestId: Int = -1
  /**
   * Set once a history response has been parsed, even if no records matched; together with an
   * empty orders list it decides whether the retry loop continues.
   */
  private var loaded = false

  private val scope = CoroutineScope(Dispatchers.Main)

  /**
   * Replaces the stored orders rather than merging them. Duplicates are dropped through distinct,
   * which uses OrderHistoryItem equality, before sorting; for example, 7 distinct items show the
   * first 5, and an empty list shows the empty state.
   */
  fun updateHistory(list: List<OrderHistoryItem>) {
    orders.clear()
    orders.addAll(list)
    val sorted = orders.distinct().sortedWith(HistoryItemComparator())
    // Only the five most relevant entries are shown
    adapter.submitList(if (sorted.size > 5) sorted.take(5) else sorted)
    // Called for non-empty lists too, because the listener is also what hides the progress bar.
    adapter.emptyStateListener?.onEmptyState(sorted.isEmpty())
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_exchange_history
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing extras fall back to the pair "ETH_BTC" and a precision of 8.
    pair = intent.getStringExtra("pair") ?: "ETH_BTC"
    feePrecision = intent.getIntExtra("fee_prec", 8)
    stockPrecision = intent.getIntExtra("stock_prec", 8)
    moneyPrecision = intent.getIntExtra("money_prec", 8)
    adapter = HistoryAdapter(this, feePrecision, stockPrecision, moneyPrecision, object : HistoryAdapter.EmptyStateListener {
      override fun onEmptyState(isEmpty: Boolean) {
        findViewById<AVLoadingIndicatorView>(R.id.progress_bar).hide()
        if (isEmpty) {
          findViewById<RecyclerView>(R.id.recycler_view).visibility = android.view.View.GONE
          findViewById<android.view.View>(R.id.empty_state).visibility = android.view.View.VISIBLE
        } else {
          findViewById<RecyclerView>(R.id.recycler_view).visibility = android.view.View.VISIBLE
          findViewById<android.view.View>(R.id.empty_state).visibility = android.view.View.GONE
        }
      }
    })
    findViewById<RecyclerView>(R.id.recycler_view).run {
      layoutManager = LinearLayoutManager(this@ExchangeHistoryActivity, RecyclerView.VERTICAL, false)
      adapter = this@ExchangeHistoryActivity.adapter
      val decoration = DividerItemDecoration(this@ExchangeHistoryActivity, DividerItemDecoration.VERTICAL)
      getDrawable(R.drawable.exchange_item_divider)?.let {
        decoration.setDrawable(it)
      }
      addItemDecoration(decoration)
    }
    findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener { onBackPressed() }
  }

  override fun onPause() {
    super.onPause()
    // Cancelling only the children keeps the scope usable, so the next onResume can start a new
    // retry loop.
    scope.coroutineContext.cancelChildren()
    ConnectivityReceiver.listeners.remove(this)
    EventBus.getDefault().unregister(this)
  }

  override fun onResume() {
    super.onResume()
    (if (EventBus.getDefault().isRegistered(this)) null else EventBus.getDefault().register(this))
    ConnectivityReceiver.listeners.add(this)
    // The pair must contain an underscore, since destructuring needs at least two parts from the
    // split.
    val (stock, money) = pair.split("_")
    findViewById<AppCompatTextView>(R.id.exchange_history_title).text = AppUtils.formatString(this, R.string.exchange_history_toolbar_title, stock, money)
    val titleFontSize = if (App.getInstance().getSettings().getLanguage() == "en") 20f else 16f
    findViewById<AppCompatTextView>(R.id.exchange_history_title).textSize = titleFontSize
    refresh()
  }

  /**
   * Each call sends fresh requests and overwrites historyRequestId, so only the newest history
   * response is accepted.
   */
  private fun refresh() {
    ProviderOrder.query(pair)
    historyRequestId = ProviderOrder.history(pair)
    // Retry every 5 seconds until the history has arrived
    scope.launch {
      delay(5000)
      // A parsed response with no matching records leaves orders empty but sets loaded, which ends
      // the loop.
      if (orders.isEmpty() && !loaded) {
        refresh()
      } else {
        scope.cancel()
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: IStorageOrders.Event) {
    when (event.type) {
      IStorageOrders.Event.EType.OnUpdateOrder -> {
        // Events whose tag is not a MyOrderModel are ignored; any matching update reloads the
        // history.
        val data = event.tag as? MyOrderModel ?: return
        refresh()
      }
      else -> {}
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ProviderOrder.Event) {
    val data = event.tag;
    when (event.type) {
      ProviderOrder.Event.EType.History -> {
        val response = data as? MessageResponse ?: return
        if (response.id != historyRequestId) return
        if (response.error != null) {
          return
        }
        try {
          // The untyped result is serialised and parsed again to map it onto
          // LimitOrMarketResponse. On a parse failure loaded stays false, so the retry loop keeps
          // requesting.
          val list = Gson().fromJson(Gson().toJson(response.result), LimitOrMarketResponse::class.java).records
          // Only records whose type is 2 or 4 are kept.
          val filtered = list.filter { listOf(2, 4).contains(it.type) }.toMutableList()
          updateHistory(filtered)
          loaded = true
        } catch (e: Exception) {
          e.printStackTrace()
          return
        }
      }
      else -> {}
    }
  }

  override fun onNetworkConnectionChanged(isConnected: Boolean) {
    if(isConnected){
      // Requests the data again on reconnect; losing the connection triggers nothing.
      refresh()
    }
  }
}
