/*
 * Small callbacks the history screen hands to its views. Each reads and writes the screen's state
 * (selectedTab, isLoading, filterModel) and forwards to the presenter or to the screen's refresh
 * routine, holding no state of its own.
 */
package app.core.ui.screens.trade.history.presenter

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.util.android.context.ext.AppUtils
import com.galtedex.android.R
import com.galtedex.ui.trade.orders.allmyorder.history.MyOrderHistoryActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_my_order_history.history_progress_bar
import shared.helper.tabs.FilterTypeHelper

/** Near the end of the list (the last [AHEAD] rows), the next page is asked, one at a time. */
class HistoryScrollListener(
    private val activity: MyOrderHistoryActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls ask. isLoading keeps one page request at a time, and hasMore stops
        // paging after the last page.
        if (dy <= 0 || activity.isLoading || !activity.presenter.hasMore) return
        // With 100 rows and AHEAD at 5, the next page is asked once row 95 is visible.
        if (layoutManager.findLastVisibleItemPosition() < layoutManager.itemCount - AHEAD) return
        // Set before the request so that further scroll events stop at the guard; the presenter's
        // failure path clears it again.
        activity.isLoading = true
        activity.history_progress_bar.visibility = View.VISIBLE
        activity.presenter.loadNextPage()
    }

    private companion object {
        const val AHEAD = 5
    }
}

/** A swipe down loads the tab again from its first page. */
class HistoryRefreshListener(private val activity: MyOrderHistoryActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = MyOrderHistoryActivity.refreshActivity(activity)
}

/** Another tab: the filter shows its part and the tab's records are loaded. */
class HistoryTabSelectedListener(private val activity: MyOrderHistoryActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val value = FilterTypeHelper.value(tab.position)
        // Selecting the tab already shown does nothing, so no second load starts.
        if (value == activity.selectedTab) return
        activity.selectedTab = value
        // The filter switches to the new tab's part before the tab is loaded again.
        activity.filterModel.showFor(tab.position)
        MyOrderHistoryActivity.refreshActivity(activity)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** Once the tabs and the filter's views exist, the filter shows the part of the selected tab. */
class HistoryStartupRunnable(private val activity: MyOrderHistoryActivity) : Runnable {
    /**
     * Converts the stored tab value into the ordinal that showFor expects.
     */
    override fun run() = activity.filterModel.showFor(FilterTypeHelper.ordinal(activity.selectedTab))
}

/** Without storage access, the screen says so. */
class HistoryPermissionCallback(private val activity: MyOrderHistoryActivity) : AppUtils.PermissionCallback {
    override fun onPermissionResult(granted: Boolean) {
        // A grant needs nothing here; only a refusal is reported.
        if (!granted) Toast.makeText(activity, R.string.history_storage_denied, Toast.LENGTH_SHORT).show()
    }
}
