/*
 * Declares the storage contract for market data: the known pair names and currency details,
 * per-currency precision values, market activity entries, and currency lists filtered by their
 * money or stock side.
 */
package com.galtedex.api.providers.market

import com.galtedex.models.market.AdvancedCurrencyData
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.market.MarketActivityEntity

interface IStorageMarket {
    val allPairs: Set<String>
    val allCurrencies: Map<String, AdvancedCurrencyData>

    fun getCurrencies(names: Set<String>? = null): List<CurrencyModel>
    fun getCurrency(name: String): CurrencyModel?
    fun getPrecisionFee(name: String): Int
    fun getPrecisionMoney(name: String): Int
    fun getPrecisionStock(name: String): Int

    fun getMarketActivityEntity(name: String): MarketActivityEntity?
    fun setMarketActivityEntityList(marketActivityEntities: List<MarketActivityEntity>)

    /**
     * Two overloads take the money side either as one name with optional stock names or as a set
     * of money names.
     */
    fun getCertainCurrencyByMoney(money: String, vararg stocks: String): List<CurrencyModel>
    fun getCertainCurrencyByMoney(moneys: Set<String>): List<CurrencyModel>
    fun getCertainCurrencyByStock(stock: String): List<CurrencyModel>

    /**
     * An event pairs one of the two change types below with an optional untyped tag.
     */
    class Event(val type: EType, val tag: Any? = null) {
        enum class EType {
            OnPairUpdated,
            OnMarketsUpdated
        }
    }
}
