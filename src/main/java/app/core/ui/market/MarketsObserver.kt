/*
 * Renders a new market list into the screen's adapter and then clears the view model's loading
 * flag, so loading ends only once a result has been shown.
 */
package app.core.ui.market

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.market.list.MarketAdapter
import com.galtedex.android.R
import com.galtedex.models.market.CurrencyModel

/** Puts the markets to show into the screen's list, and ends the loading state. */
class MarketsObserver(private val activity: Activity) : Observer<List<CurrencyModel>> {
    override fun onChanged(value: List<CurrencyModel>) {
        (activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as MarketAdapter).setItems(value)
        // Resolves the MarketViewModel instance the activity already owns, not a new one.
        ViewModelProvider(activity as ViewModelStoreOwner)[MarketViewModel::class.java].loading.value = false
    }
}
