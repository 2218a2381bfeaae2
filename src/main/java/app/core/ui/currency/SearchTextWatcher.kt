/*
 * Sends the search field's text to the picker's view model after every edit. The before and on
 * callbacks are left empty.
 */
package app.core.ui.currency

import android.text.Editable
import android.text.TextWatcher
import com.galtedex.ui.exchange.ChooseCurrencyActivity

/** Narrows the currencies to those whose ticker holds the typed text. */
class SearchTextWatcher(private val activity: ChooseCurrencyActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * A null editable is sent as an empty string, so search never receives null.
     */
    override fun afterTextChanged(s: Editable?) = activity.getViewModel().search(s?.toString() ?: "")
}
