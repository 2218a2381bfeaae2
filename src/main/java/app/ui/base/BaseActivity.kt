package app.ui.base

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.android.R

/** The main screen's base: its layout and views as the old base screens set them up. */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    /** Stops the pull-to-refresh spinner of the tab shown, if one is spinning. */
    fun hideRefreshing() {
        (window.decorView.findViewById<View>(R.id.viewSwipeRefresh) as? SwipeRefreshLayout)?.isRefreshing = false
    }
}
