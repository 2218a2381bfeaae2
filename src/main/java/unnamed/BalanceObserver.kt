/*
 * Turns three Boolean streams of the exchange screen into view visibility, with one observer
 * instance per stream.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity

/**
 * The exchange's loading, by [which]: 0 whether the terms are accepted (else the accept button
 * shows), 1 the markets loading, 2 an exchange being sent.
 */
class BalanceObserver(private val which: Int, private val activity: ExchangeActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (which) {
            // Inverted: true, meaning the terms are already accepted, hides the accept button.
            0 -> activity.findViewById<View>(R.id.accept_terms_button).visibility = if (value) View.GONE else View.VISIBLE
            // Here and below, true shows the view; a which outside 0 to 2 changes nothing.
            1 -> activity.findViewById<View>(R.id.loading_view).visibility = if (value) View.VISIBLE else View.GONE
            2 -> activity.findViewById<View>(R.id.exchange_progress).visibility = if (value) View.VISIBLE else View.GONE
        }
    }
}
