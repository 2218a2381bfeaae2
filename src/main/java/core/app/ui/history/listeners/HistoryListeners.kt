/*
 * Connects the wallet history fragment's views to its view model. Observers push the item list
 * into the adapter and the load state into the spinner and empty note. The tab, scroll and pull
 * listeners call the view model's filter, paging and reload.
 */
package core.app.ui.history.listeners

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.android.R
import com.galtedex.models.walletmode.HistoryItem
import com.galtedex.ui.walletmode.fragments.HistoryFragment
import com.google.android.material.tabs.TabLayout
import core.app.ui.history.model.HistoryViewModel

/** The history read so far, for the tab shown: the list shows it. */
class HistoryItemsObserver<T : List<HistoryItem>>(private val fragment: HistoryFragment) : Observer<T> {
    override fun onChanged(value: T) = fragment.historyAdapter.setItems(value)
}

/** Loading shows the spinner; an empty history its note. */
class HistoryStateObserver<T : HistoryViewModel.State>(private val fragment: HistoryFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (fragment.getViewById(R.id.viewSwipeRefresh) as SwipeRefreshLayout).isRefreshing = value == HistoryViewModel.State.LOADING
        fragment.getViewById(R.id.empty_history).visibility = if (value == HistoryViewModel.State.EMPTY) View.VISIBLE else View.GONE
    }
}

/** A tab picked (all, receive, send) filters the history. */
class HistoryTabListener(private val fragment: HistoryFragment) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) = fragment.viewModel.selectTab(tab.position)
}

/** Near the end of the list, the next page is read. */
class HistoryScrollListener(private val fragment: HistoryFragment, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Fires while scrolling down once the last visible row is within five of the end: with 50
        // rows, row 45 triggers it. It can fire on every scroll step; loadMore skips lists that
        // are already loading or complete.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 5) {
            fragment.viewModel.loadMore()
        }
    }
}

/** Pulling the list down reads it again from the start. */
class HistoryRefreshListener(private val fragment: HistoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.viewModel.reload()
}
