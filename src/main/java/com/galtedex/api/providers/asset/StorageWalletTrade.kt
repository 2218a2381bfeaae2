/*
 * Holds the trade wallets keyed by currency ticker and the aggregate balance card built from them.
 * Both updateWallets forms replace entries with models built from the "available" and "freeze"
 * fields, post OnWalletsChanged and recompute the balance; the list form also posts UpdatedWallet
 * for each wallet. Listing methods return new lists sorted with WalletComparator, optionally
 * filtered by non-zero amounts or by presence in the main wallet storage.
 */
package com.galtedex.api.providers.asset

import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.wallet.ModelPager
import com.galtedex.models.wallet.TradeWalletModel
import org.greenrobot.eventbus.EventBus as c
import shared.app.comparators.WalletComparator
import shared.app.utils.NumberFormatUtils
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

class StorageWalletTrade : IStorageWalletTrade {

    /**
     * One ModelPager instance, mutated in place by updateBalance; it reads "0" and "0" until a
     * balance is computed.
     */
    private val balance = ModelPager(
        R.drawable.trade_wallet,
        R.color.card_wallet_2,
        R.string.trade_account,
        "0",
        "0"
    )
    private val mapWallets = ConcurrentHashMap<String, TradeWalletModel>()

    fun clear() {
        mapWallets.clear()
        sendEvent(IStorageWalletTrade.Event(IStorageWalletTrade.Event.EType.OnWalletsChanged))
        updateTradeWalletBalance()
    }

    override fun getAllCurrencies(): List<String> {
        return mapWallets.keys.toList()
    }

    override fun getAllWallets(): List<TradeWalletModel> {
        return mapWallets.values.toMutableList().sortedWith(WalletComparator)
    }

    override fun getAllWalletsByMain(): List<TradeWalletModel> {
        val list = arrayListOf<TradeWalletModel>()
        mapWallets.forEach {
            // Keeps only currencies that the main wallet storage also knows, looked up by ticker.
            if (ProviderAsset.storage().getWalletMain().getWalletModelByTicker(it.value.currency) != null)
                list.add(it.value)
        }
        return list.sortedWith(WalletComparator)
    }

    override fun getBalance(): ModelPager {
        return balance
    }

    override fun getNoZeroWallets(): List<TradeWalletModel> {
        val list = arrayListOf<TradeWalletModel>()
        mapWallets.forEach {
            // A wallet is dropped only when both available and freeze parse to zero; compareTo is
            // used instead of equals, so "0.00" counts as zero.
            if (!(NumberFormatUtils.parseDecimal(it.value.available).compareTo(BigDecimal.ZERO) == 0 &&
                        NumberFormatUtils.parseDecimal(it.value.freeze).compareTo(BigDecimal.ZERO) == 0))
                list.add(it.value)
        }
        return list.sortedWith(WalletComparator)
    }

    override fun getNoZeroWalletsByMain(): List<TradeWalletModel> {
        val list = arrayListOf<TradeWalletModel>()
        mapWallets.forEach {
            // Here a wallet is dropped when available alone is zero or the main storage lacks the
            // ticker; freeze is not checked.
            if (!(it.value.available.toBigDecimal().compareTo(BigDecimal.ZERO) == 0 ||
                        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(it.value.currency) == null))
                list.add(it.value)
        }
        return list.sortedWith(WalletComparator)
    }

    /**
     * A null ticker returns null before the map is touched, since ConcurrentHashMap rejects null
     * keys.
     */
    override fun getWalletModelByCurrency(ticker: String?) =
        ticker?.let {
            mapWallets[it]
        }

    fun updateWallets(wallets: List<Map<String, Map<String, String>>>) {
        // Each list element may hold several tickers; a ticker whose value is null ends the whole
        // call, so the final OnWalletsChanged event and balance update are skipped.
        wallets.forEach {
            it.keys.forEach { ticker ->
                it[ticker]?.apply {
                    val tradeWallet = createModel(ticker, this)
                    mapWallets[ticker] = tradeWallet
                    sendEvent(IStorageWalletTrade.Event(IStorageWalletTrade.Event.EType.UpdatedWallet, tradeWallet))
                } ?: return
            }
        }
        sendEvent(IStorageWalletTrade.Event(IStorageWalletTrade.Event.EType.OnWalletsChanged))

        updateTradeWalletBalance()
    }

    fun updateWallets(wallets: Map<String, Map<String, String>>) {
        wallets.keys.forEach {
            // Every key comes from the map itself, so the non-null assertion fails only when the
            // map holds a null value.
            mapWallets[it] = createModel(it, wallets[it]!!)
        }
        sendEvent(IStorageWalletTrade.Event(IStorageWalletTrade.Event.EType.OnWalletsChanged))

        updateTradeWalletBalance()
    }

    // Private
    private fun createModel(ticker: String, walletInfo: Map<String, String>) =
        TradeWalletModel(ticker, walletInfo["available"]!!, walletInfo["freeze"]!!)

    /**
     * Sums availableRecast plus freezeRecast over all wallets; the total is the USDT figure of the
     * balance card.
     */
    private fun getAllAvailableRecast(): BigDecimal = run {
        var sum = BigDecimal.ZERO
        mapWallets.forEach {
            sum = sum.add(NumberFormatUtils.parseDecimal(it.value.availableRecast))
                .add(NumberFormatUtils.parseDecimal(it.value.freezeRecast))
        }
        sum
    }

    private fun sendEvent(event: Any) {
        c.getDefault().post(event)
    }

    private fun updateBalance(allAvailableUSDT: String, allAvailableBTC: String) {
        balance.allAvailableUSDT = allAvailableUSDT
        balance.allAvailableBTC = allAvailableBTC
        sendEvent(IStorageWalletTrade.Event(IStorageWalletTrade.Event.EType.BalanceChanged))
    }

    private fun updateTradeWalletBalance() {
        if (mapWallets.isNotEmpty())
            // Recomputed only when the market storage has a last price for BTC_USDT, otherwise the
            // card keeps its previous values. Example: a recast total of 1500 with last 30000
            // gives 1500 formatted at scale 2 for USDT and 1500 / 30000 = 0.05 for BTC.
            ProviderMarket.storage().getCurrency("BTC_USDT")?.last?.let { lastBTCtoUSDT ->
                val all = getAllAvailableRecast()
                updateBalance(
                    NumberFormatUtils.formatDecimal(all, scale = 2),
                    NumberFormatUtils.formatDecimal(NumberFormatUtils.divide(all, NumberFormatUtils.parseDecimal(lastBTCtoUSDT)))
                )
            }
        else
            updateBalance("0", "0")
    }
}
