// The view accessors that the old Kotlin Android Extensions plugin generated from fragment_wallet.xml.
package kotlinx.android.synthetic.main.fragment_wallet

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.widgets.piechart.PieChartView
import com.galtedex.android.R
import com.google.android.material.appbar.AppBarLayout

/**
 * Fragment getters for the wallet list, pull-to-refresh, app bar, coordinator, pie chart and
 * receive button. Each read goes through requireView(), which throws IllegalStateException before
 * the fragment's view exists or after it is destroyed, and then through findViewById, whose !!
 * throws if the id is absent.
 */
val Fragment.recycler_view: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
val Fragment.viewSwipeRefresh: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.viewSwipeRefresh)!!
val Fragment.app_bar: AppBarLayout get() = requireView().findViewById<AppBarLayout>(R.id.app_bar)!!
val Fragment.coordinator: CoordinatorLayout get() = requireView().findViewById<CoordinatorLayout>(R.id.coordinator)!!
/**
 * Uses view?. instead, so it returns null rather than throwing when the fragment has no view or
 * the id is missing.
 */
val Fragment.toolbar: View? get() = view?.findViewById<View>(R.id.toolbar)
val Fragment.receive_button: View get() = requireView().findViewById<View>(R.id.receive_button)!!
val Fragment.chart: PieChartView get() = requireView().findViewById<PieChartView>(R.id.chart)!!
