/*
 * Writes the amount field's hint into the supplied builder: "0 " followed by the view model's
 * stock currency (which 0) or money currency, read when the hint is built.
 */
package unnamed

import android.text.SpannableStringBuilder
import com.galtedex.ui.exchange.ExchangeActivity

/** The amount fields' hints: "0 BTC" in the currency given ([which] 0) or received (1). */
class HintProvider(private val which: Int, private val activity: ExchangeActivity) : (SpannableStringBuilder) -> Unit {
    override fun invoke(builder: SpannableStringBuilder) {
        val model = ExchangeActivity.getViewModel(activity)
        builder.append("0 ").append(if (which == 0) model.stockCurrency.value else model.moneyCurrency.value)
    }
}
