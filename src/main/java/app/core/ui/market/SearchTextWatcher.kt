/*
 * Runs a market search after every edit. It passes the whole current text, with null read as
 * empty, to the activity's MarketViewModel, which trims and filters it.
 */
package app.core.ui.market

import android.text.Editable
import android.text.TextWatcher
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Filters the markets by what is typed in the search input. */
class SearchTextWatcher(private val activity: ComponentActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        ViewModelProvider(activity)[MarketViewModel::class.java].search(s?.toString().orEmpty())
    }
}
