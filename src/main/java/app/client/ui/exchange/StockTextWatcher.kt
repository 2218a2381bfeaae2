/*
 * Forwards each finished edit of the field to the activity's view model through
 * onStockAmountChanged; the two earlier TextWatcher callbacks do nothing.
 */
package app.client.ui.exchange

import android.text.Editable
import android.text.TextWatcher
import com.galtedex.ui.exchange.ExchangeActivity

/** The amount given typed: the view model works out the amount received. */
class StockTextWatcher(private val activity: ExchangeActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null Editable arrives as an empty string.
     */
    override fun afterTextChanged(s: Editable?) =
        ExchangeActivity.getViewModel(activity).onStockAmountChanged(s?.toString() ?: "")
}
