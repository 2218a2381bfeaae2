/*
 * Holds one trading pair's ticker figures; recastToUsd rewrites each entry's recast in place from
 * the BTC_USDT and ETH_USDT last prices in the same list.
 */
package com.galtedex.models.market

import java.io.Serializable

data class MarketActivityEntity(
    val tradingPairs: String,
    val lastUpdateTimestamp: String,
    val lastPrice: Double,
    val lowestAsk: Double,
    val highestBid: Double,
    val volume: Double,
    val change: Double,
    var recast: Double,
    val priceInUsdt: Double
) : Serializable {

	companion object{
		fun recastToUsd(markets: MutableList<MarketActivityEntity>) {
			//find BTC_USDT market
			val btcUsdtMarket = markets.find { it.tradingPairs == "BTC_USDT" }

			//find ETH_USDT market
			val ethUsdtMarket = markets.find { it.tradingPairs == "ETH_USDT" }

			// Each pair needs an underscore, or currencies[1] throws; pairs matching no case, or
			// whose reference market is absent, keep their previous recast.
			markets.forEach {
				//recast all market to usd
				val currencies = it.tradingPairs.split("_")

				// Base side: the ratio cancels to the reference price, except a zero lastPrice
				// gives 0/0, which is NaN.
				when (currencies[0]) {
					"BTC" -> btcUsdtMarket?.let { currency ->
						it.recast =
							it.lastPrice / (it.lastPrice / currency.lastPrice)
					}
					"ETH" -> ethUsdtMarket?.let { currency ->
						it.recast =
							it.lastPrice / (it.lastPrice / currency.lastPrice)
					}
					"USD" -> it.recast = it.lastPrice
					"USDT" -> it.recast = it.lastPrice
				}
				// Quote side runs second and overwrites the base result; for example ETH_BTC at
				// 0.05 with BTC_USDT at 60000 gives 3000.
				when (currencies[1]) {
					"BTC" -> btcUsdtMarket?.let { currency ->
						it.recast = (it.lastPrice * currency.lastPrice)
					}
					"ETH" -> ethUsdtMarket?.let { currency ->
						it.recast = (it.lastPrice * currency.lastPrice)
					}
					"USD" -> it.recast = it.lastPrice
					"USDT" -> it.recast = it.lastPrice
				}
				if (it.recast.isNaN()) {
					it.recast = 0.0
				}
			}
		}
	}
}
