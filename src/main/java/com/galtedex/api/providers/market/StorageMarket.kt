/*
 * Keeps an in-memory cache of trading pairs, currency data and market activity entries, keyed by
 * pair name or currency code, and answers lookups against it. updateList adds pairs and currencies
 * without replacing entries that already exist. updateMarket applies a pushed notification to a
 * clone of the pair's model and posts events on the EventBus. handleMarketChanged counts the
 * distinct pairs seen since the last reset, posts OnMarketsUpdated once that count reaches the
 * number of known pairs, and then ignores notifications until setMarketUpdated clears the flag.
 * FileLocal reads and writes a MarketListResponse as JSON in a file named "ml" under a "data"
 * directory.
 */
package com.galtedex.api.providers.market

import com.galtedex.App
import com.galtedex.models.market.AdvancedCurrencyData
import com.galtedex.models.market.AdvancedCurrencyModel
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.market.Market
import com.galtedex.models.market.MarketActivityEntity
import com.galtedex.models.market.MarketListResponse
import com.galtedex.models.websocket.MessageNotify

import org.greenrobot.eventbus.EventBus as c

import g.a.k.BaseActivity
import com.google.gson.Gson as k

import java.io.File
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class StorageMarket : IStorageMarket {
    /**
     * Becomes true once every known pair has sent a notification; while it is true,
     * handleMarketChanged returns at once.
     */
    private var marketUpdated: Boolean = false
    private val marketList = ConcurrentHashMap<String, MarketActivityEntity>()
    private val markets = ConcurrentHashMap<String, CurrencyModel>()
    private val currenciesMap = ConcurrentHashMap<String, AdvancedCurrencyData>()
    /**
     * Holds the pair names seen since the last reset; its size is compared with markets.size to
     * decide when every pair has reported.
     */
    private val marketsLoaded = HashSet<String>()

    val fileLocal = FileLocal()

    fun isEmpty() = markets.isEmpty()

    @Synchronized
    private fun addLoadedMarket(pair: String) {
        marketsLoaded.add(pair)
    }

    private fun handleMarketChanged(msg: MessageNotify) {
        if (marketUpdated) {
            return
        }

        val pair = msg.params[0] as String

        // A repeated pair does not grow the set, so only distinct pairs count toward completion.
        if (pair !in marketsLoaded) {
            addLoadedMarket(pair)
        }

        // With 3 pairs in markets, the third distinct pair makes the size 3 >= 3, so the event is
        // posted, the flag is set and the set is emptied.
        if (marketsLoaded.size >= markets.size) {
            sendEvent(IStorageMarket.Event(IStorageMarket.Event.EType.OnMarketsUpdated))
            marketUpdated = true
            marketsLoaded.clear()
        }
    }

    private fun sendEvent(event: IStorageMarket.Event) {
        c.getDefault().post(event)
    }

    override val allCurrencies: Map<String, AdvancedCurrencyData> get() {
        return currenciesMap
    }

    override val allPairs: Set<String> get() {
        return markets.keys
    }

    override fun getCertainCurrencyByMoney(money: String, vararg filterCodes: String): List<CurrencyModel> {
        // Keeps only models quoted in money whose stock is one of filterCodes, so calling with no
        // filterCodes returns an empty list.
        return markets.map { it.takeIf { it.value.money == money }?.value }.filterNotNull().toMutableList().filter {
            filterCodes.contains(it.stock)
        }
    }

    override fun getCertainCurrencyByMoney(moneySet: Set<String>): List<CurrencyModel> {
        return markets.map { it.takeIf { moneySet.contains(it.value.money) }?.value }.filterNotNull().toMutableList()
    }

    override fun getCertainCurrencyByStock(stock: String) : List<CurrencyModel> {
        return markets.map { it.takeIf { it.value.stock == stock }?.value }.filterNotNull()
    }

    override fun getCurrencies(pairs: Set<String>?): List<CurrencyModel> {
        // A null pairs returns every model; matching uses the model's name, not the map key.
        return markets.map { it.takeIf { pairs == null || pairs.contains(it.value.name) }?.value }.filterNotNull()
    }

    override fun getCurrency(pair: String): CurrencyModel? {
        return markets[pair]
    }

    override fun getMarketActivityEntity(tradingPairs: String): MarketActivityEntity? {
        return marketList[tradingPairs]
    }

    override fun getPrecisionFee(pair: String): Int {
        // Falls back to 8 when the pair is not in markets.
        return getCurrency(pair)?.fee_prec ?: 8
    }

    override fun getPrecisionMoney(pair: String): Int {
        return getCurrency(pair)?.money_prec ?: 8
    }

    override fun getPrecisionStock(pair: String): Int {
        return getCurrency(pair)?.stock_prec ?: 8
    }

    fun isMarketUpdated(): Boolean {
        return marketUpdated
    }

    /**
     * The first entry for each tradingPairs wins; later entries for the same pair are ignored, and
     * there is no way to refresh one here.
     */
    override fun setMarketActivityEntityList(list: List<MarketActivityEntity>) {
        if (list.isEmpty()) {
            return
        }

        for (mActivity in list) {
            if (!marketList.containsKey(mActivity.tradingPairs)) {
                marketList[mActivity.tradingPairs] = mActivity
            }
        }
    }

    /**
     * Emptying the seen set makes counting start again from zero for the next round.
     */
    fun setMarketUpdated(marketUpdated: Boolean) {
        this.marketUpdated = marketUpdated
        this.marketsLoaded.clear()
    }

    /**
     * Currencies are merged even when list is empty, and existing keys are never replaced. The
     * result is true only when at least one new pair name was added.
     */
    fun updateList(list: List<Market>, currenciesList: List<AdvancedCurrencyModel>): Boolean {
        currenciesList.forEach {
            if (!currenciesMap.containsKey(it.currency)) {
                currenciesMap[it.currency] = it.data
            }
        }

        if (list.isEmpty()) {
            return false
        }

        var newPairs = false

        list.forEach {
            if (!markets.containsKey(it.name)) {
                markets[it.name] = it.toModel()
                newPairs = true
            }
        }

        // Posts only when new pairs arrive while pairs are already being counted toward
        // completion.
        if (newPairs && marketsLoaded.isNotEmpty()) {
            sendEvent(IStorageMarket.Event(IStorageMarket.Event.EType.OnMarketsUpdated))
        }

        return newPairs
    }

    fun updateMarket(notify: MessageNotify) {
        // Runs before the change is applied, so the completion event can be posted ahead of this
        // pair's OnPairUpdated.
        this.handleMarketChanged(notify)

        val pair = notify.params[0] as String
        val update = notify.params[1] as Map<*, *>

        // The clone is stored under the pair before update is applied, and that same instance is
        // sent with OnPairUpdated; a pair not in markets is skipped and no event is posted.
        markets[pair]?.clone()?.apply {
            markets[pair] = this
            update(update as Map<String, Any>)
            sendEvent(IStorageMarket.Event(IStorageMarket.Event.EType.OnPairUpdated, this))
        }
    }

    inner class FileLocal {
        val parserJson = k()

        /**
         * Creates the data directory and an empty ml file if they are missing, stores both on
         * BaseActivity, then parses the text; any exception is printed and null is returned.
         */
        fun readFromFile(): MarketListResponse? {
            try {
                val p = parserJson

                val baseDir = App.b().filesDir
                val dataDir = File(baseDir, "data")

                if (!dataDir.exists()) {
                    dataDir.mkdir()
                }

                BaseActivity.dataDir = dataDir
                val mlFile = File(dataDir, "ml")
                mlFile.createNewFile()

                BaseActivity.mlFile = mlFile
                val res = mlFile.readText()

                return p.fromJson(res, MarketListResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The write runs on a new thread, so this returns before the file is written, and errors
         * are only printed.
         */
        fun writeToFile(response: MarketListResponse) {
            Thread {
                try {
                    val baseDir = App.b().filesDir
                    val dataDir = File(baseDir, "data")

                    if (!dataDir.exists()) {
                        dataDir.mkdir()
                    }

                    BaseActivity.dataDir = dataDir
                    val mlFile = File(dataDir, "ml")
                    mlFile.createNewFile()

                    BaseActivity.mlFile = mlFile
                    // This local shadows the parameter and holds its JSON text.
                    val response = parserJson.toJson(response)
                    mlFile.writeText(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }
    }
}
