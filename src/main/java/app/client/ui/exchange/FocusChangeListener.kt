/*
 * Hides the soft keyboard through the activity when the watched field loses focus; gaining focus
 * does nothing.
 */
package app.client.ui.exchange

import android.view.View
import com.galtedex.ui.exchange.ExchangeActivity

/** Leaving the amount received hides the keyboard. */
class FocusChangeListener(private val activity: ExchangeActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) activity.hideKeyboard(view)
    }
}
