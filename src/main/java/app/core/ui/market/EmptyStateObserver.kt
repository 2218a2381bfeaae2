/*
 * Switches the screen between the empty-state view and the market list. A true value shows only
 * the empty state and false shows only the list, so exactly one is visible.
 */
package app.core.ui.market

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import com.galtedex.android.R

/** Shows the empty state in place of the list while no market matches. */
class EmptyStateObserver(private val activity: Activity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.findViewById<View>(R.id.empty_state)!!.visibility = if (value) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.recycler_view)!!.visibility = if (value) View.GONE else View.VISIBLE
    }
}
