/*
 * Handles the buttons of a terms sheet added directly to the exchange screen's root layout. Accept
 * notifies the view model; then the overlay and the view tagged "bottomDialog" are both removed
 * from the root.
 */
package unnamed

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/** The hand-built terms sheet's buttons: [action] 0 cancels, 1 accepts; both take the sheet and its [overlay] away. */
class TermsSheetClickListener(private val action: Int, private val activity: ExchangeActivity, private val overlay: View) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 1) ExchangeActivity.getViewModel(activity).acceptTerms()
        val root = activity.findViewById<CoordinatorLayout>(R.id.root)
        root.removeView(overlay)
        // If no view has the tag, only the overlay is removed.
        root.findViewWithTag<View>("bottomDialog")?.let { root.removeView(it) }
    }
}
