// The view accessors that the old Kotlin Android Extensions plugin generated from
// activity_my_order_history.xml.
package kotlinx.android.synthetic.main.activity_my_order_history

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.android.R
import com.google.android.material.tabs.TabLayout

/**
 * Each read calls findViewById again, and the !! throws NullPointerException when the id is absent
 * from the activity's content view.
 */
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)!!
val Activity.back_all_my_order_history: View get() = findViewById(R.id.back_all_my_order_history)!!
val Activity.title_all_my_order_history: TextView get() = findViewById(R.id.title_all_my_order_history)!!
val Activity.button_filter: View get() = findViewById(R.id.button_filter)!!
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)!!
/**
 * Typed as SwipeRefreshLayout, so callers can set isRefreshing and a refresh listener on it
 * directly.
 */
val Activity.viewSwipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.viewSwipeRefresh)!!
val Activity.recycler_my_orders_history: RecyclerView get() = findViewById(R.id.recycler_my_orders_history)!!
val Activity.history_progress_bar: View get() = findViewById(R.id.history_progress_bar)!!
/**
 * empty_state is also declared for activity_all_my_order with the same id. Whichever package is
 * imported, the getter looks up the same id in this activity's views.
 */
val Activity.empty_state: View get() = findViewById(R.id.empty_state)!!
