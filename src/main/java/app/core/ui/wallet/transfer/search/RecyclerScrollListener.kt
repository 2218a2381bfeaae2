/*
 * Hides the keyboard of the search input once the user starts dragging the wallet list.
 */
package app.core.ui.wallet.transfer.search

import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import core.app.ui.base.BaseActivity

/** Scrolling the list by hand closes the keyboard of the search input. */
class RecyclerScrollListener(private val activity: BaseActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the dragging state counts, so a scroll started from code, which goes to settling,
        // leaves the keyboard open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) activity.hideKeyboard(activity.findViewById(R.id.tv_title_language))
    }
}
