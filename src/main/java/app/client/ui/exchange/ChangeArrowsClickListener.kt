/*
 * Swaps the exchange direction through the screen's view model. Only when the swap succeeds does
 * it turn the arrows and empty both amount fields.
 */
package app.client.ui.exchange

import android.view.View
import android.widget.ImageView
import com.galtedex.android.R
import com.galtedex.ui.exchange.ExchangeActivity
import com.galtedex.uikit.BaseInputField

/** The arrows between the currencies: gives the other one instead, when the exchange sells that way. */
class ChangeArrowsClickListener(private val arrows: ImageView, private val activity: ExchangeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ExchangeActivity.getViewModel(activity).swap()) {
            // rotationBy adds to the current angle, so each swap flips the arrows another half
            // turn.
            arrows.animate().rotationBy(180f)
            activity.findViewById<BaseInputField>(R.id.stock_input).setText("")
            activity.findViewById<BaseInputField>(R.id.money_input).setText("")
        }
    }
}
