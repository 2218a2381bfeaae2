/*
 * Keeps the choose-market screen's list and search state. search() trims the query, filters
 * marketList, and posts the result and whether it is empty to the screen's observers. A storage
 * event reloads the data of the allowed markets and reruns the last query, so a price update never
 * undoes the search.
 */
package app.core.ui.market

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.CurrencyModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The markets that a choose-market screen offers: [marketList] holds the allowed ones in their
 * order, [markets] what is shown after the search [query], [emptyState] whether nothing is shown.
 */
class MarketViewModel : ViewModel() {

    private val shown = MutableLiveData<List<CurrencyModel>>()
    val emptyState = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val selectedNames: MutableSet<String> = HashSet()
    var marketList: MutableList<CurrencyModel> = ArrayList()
    var query: String = ""
        private set

    fun markets(): MutableLiveData<List<CurrencyModel>> = shown

    /** Shows the markets whose name holds [text] ("btc" finds BTC_USDT and ETH_BTC). */
    fun search(text: String) {
        query = text.trim()
        // An empty query gives a copy of every market. Otherwise a name matches in slash or
        // underscore form, so "btc/usdt" finds BTC_USDT regardless of case.
        val found = if (query.isEmpty()) marketList.toList()
        else marketList.filter { it.name.replace("_", "/").contains(query, ignoreCase = true) || it.name.contains(query, ignoreCase = true) }
        shown.postValue(found)
        emptyState.postValue(found.isEmpty())
    }

    /** New prices or pairs in the market storage: the allowed markets are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketsUpdated(event: IStorageMarket.Event) {
        val byName = ProviderMarket.storage().getCurrencies(selectedNames).associateBy { it.name }
        // Only markets already in marketList are refreshed, and their order is kept. A market the
        // storage did not return keeps its previous data.
        marketList = marketList.map { byName[it.name] ?: it }.toMutableList()
        search(query)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
