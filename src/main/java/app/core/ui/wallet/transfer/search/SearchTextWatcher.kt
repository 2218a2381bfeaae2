/*
 * Applies each finished edit of the search text as a filter to both the trade and the main wallet
 * adapters. It also records whether the wallet lists were still loading when the query was typed.
 */
package app.core.ui.wallet.transfer.search

import android.text.Editable
import android.text.TextWatcher
import com.galtedex.ui.wallet.transfer.window.TransferSearchActivity

/** Filters both wallet lists by what is typed; while loading, the query waits for the lists. */
class SearchTextWatcher(private val activity: TransferSearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString().orEmpty()
        // Set again on every edit; a null state, before any load has begun, also counts as not
        // loaded.
        activity.pendingSearch = activity.viewModel.state.value != TransferSearchViewModel.State.LOADED
        // Either adapter may still be null; that list is then not filtered by this edit.
        activity.tradeAdapter?.filter(query)
        activity.mainAdapter?.filter(query)
    }
}
