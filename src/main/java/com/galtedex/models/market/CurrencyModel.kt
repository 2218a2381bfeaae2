/*
 * Holds one market pair's settings and ticker values as strings, and converts amounts into USDT.
 * update() takes a ticker map, records whether the last price rose or fell, and recomputes the
 * quote volume, the USDT recast and the percent change. It then clears the Double caches, which
 * the getters fill lazily. The conversion helpers read the current BTC_USDT and ETH_USDT prices
 * from ProviderMarket storage and fall back to a default, or to 0.0, when no rate is stored.
 */
package com.galtedex.models.market

import com.galtedex.api.providers.market.ProviderMarket
import app.common.data.local.db.format.prettyPrint
import app.common.numbers.PERCENT_FACTOR
import app.common.numbers.asBigDecimal
import app.common.numbers.asDouble
import app.common.numbers.div
import app.common.numbers.numberByTrimmingTrailingZeros
import app.common.numbers.stringByTrimmingTrailingZeros
import java.math.BigDecimal

data class CurrencyModel(
	val fee_prec: Int,
	val min_amount: String,
	val money: String,
	val money_prec: Int,
	val name: String,
	val stock: String,
	val stock_prec: Int,
	var volume: String = "0",
	var low: String = "0",
	var deal: String = "0",
	var high: String = "0",
	var open: String = "0",
	var last: String = "0",
	var period: String = "0.0",
	var close: String = "0",
	var diffLast: Int = 0,
	var volumeStock: String = "0",
	var money_recast: String = "0.0",
	var change: String = "0.0") {

	/**
	 * Each cache is filled by its getter on first use and reset by update(); a null parse result
	 * leaves it null, so the getter parses again on the next call.
	 */
	private var lastDoubleCache: Double? = null
	private var volumeStockFloatCache: Double? = null
	private var changeDoubleCache: Double? = null

	companion object {

		/**
		 * Picks the quote currency after the underscore, so "ETH_BTC" converts through BTC; a pair
		 * without an underscore throws IndexOutOfBoundsException.
		 */
		fun convertMarketToUSDT(pair: String, amount: String, scale: Int = 8, roundingMode: Int = 1, defaultValue: String = "0"): String {
			val stringCurrency = pair.split("_")[1]
			return when (stringCurrency) {

				"ETH" -> convertToUsdt("ETH", amount, scale, roundingMode, defaultValue)
				"BTC" -> convertToUsdt("BTC", amount, scale, roundingMode, defaultValue)
				"USD" -> convertToUsdt("USD", amount, scale, roundingMode, defaultValue)
				"USDT" -> convertToUsdt("USDT", amount, scale, roundingMode, defaultValue)
				else -> defaultValue
			}
		}

		/**
		 * USD and USDT amounts are only trimmed; BTC and ETH are multiplied by the stored X_USDT
		 * last price, so "0.5" BTC at "60000" gives "30000"; an unknown currency or missing rate
		 * returns defaultValue.
		 */
		fun convertToUsdt(currency: String,
											amount: String,
											scale: Int = 8,
											roundingMode: Int = 1,
											defaultValue: String = "0") = when (currency) {
			"USDT", "USD" -> amount.numberByTrimmingTrailingZeros(scale = scale)
			"BTC" -> {
				val usd: String? = ProviderMarket.storage().getCurrency("BTC_USDT")?.last
				usd?.let {
					(amount.asBigDecimal() * it.asBigDecimal()).stringByTrimmingTrailingZeros(scale = scale)
				} ?: defaultValue
			}
			"ETH" -> {
				val usd = ProviderMarket.storage().getCurrency("ETH_USDT")?.last
				usd?.let {
					(amount.asBigDecimal() * it.asBigDecimal()).stringByTrimmingTrailingZeros(scale = scale)
				} ?: defaultValue
			}
			else -> defaultValue
		}

		/**
		 * Same conversion as convertToUsdt, but the rate comes from the market-activity entity's
		 * numeric lastPrice instead of the currency's last string.
		 */
		fun convertMarketToUsdt(currency: String,
														amount: String,
														scale: Int = 8,
														roundingMode: Int = 1,
														defaultValue: String = "0") =
			when (currency) {
				"USDT", "USD" -> amount.numberByTrimmingTrailingZeros(scale = scale)
				"BTC" -> {
					val usd = ProviderMarket.storage().getMarketActivityEntity("BTC_USDT")?.lastPrice
					usd?.let {
						(amount.asBigDecimal() * it.toBigDecimal()).stringByTrimmingTrailingZeros(scale = scale)
					} ?: defaultValue
				}
				"ETH" -> {
					val usd = ProviderMarket.storage().getMarketActivityEntity("ETH_USDT")?.lastPrice
					usd?.let {
						(amount.asBigDecimal() * it.toBigDecimal()).stringByTrimmingTrailingZeros(scale = scale)
					} ?: defaultValue
				}
				else -> defaultValue
			}

		fun recastToUsdt(pair: String, stockCurr: Double): Double {
			val btcUsdt = ProviderMarket.storage().getCurrency("BTC_USDT")
			val ethUsdt = ProviderMarket.storage().getCurrency("ETH_USDT")

			val names = pair.split("_")
			val (numerator, denominator) = names

			// For a BTC or ETH base, stockCurr / (stockCurr / rate) reduces to the rate, e.g. 2 /
			// (2 / 60000) = 60000; a stockCurr of 0 gives 0/0, which is NaN.
			var f = when (numerator) {
				"USDT", "USD" -> stockCurr
				"BTC" -> btcUsdt?.getLastDouble()?.let { stockCurr / (stockCurr / it) } ?: 0.0
				"ETH" -> ethUsdt?.getLastDouble()?.let { stockCurr / (stockCurr / it) } ?: 0.0
				else -> 0.0
			}

			// The price in the quote currency is converted to USDT; the base-currency value is only the fallback.
			f = when (denominator) {
				"USDT", "USD" -> stockCurr
				"BTC" -> btcUsdt?.getLastDouble()?.let { stockCurr * it } ?: f
				"ETH" -> ethUsdt?.getLastDouble()?.let { stockCurr * it } ?: f
				else -> f
			}

			// Turns the NaN from a zero input into 0.0.
			return if (f.isNaN()) 0.0 else f
		}
	}

	/**
	 * Every key must be present and of the cast type: strings, except period, which must be a
	 * Double; otherwise getValue or the cast throws.
	 */
	fun update(map: Map<String, Any>) {
		volume = map.getValue("volume") as String

		val otherLast = map.getValue("last") as String

		// diffLast becomes 1, -1 or 0 for a rise, fall or no change, and keeps its old value while
		// either price is still the default "0".
		if (last != "0" && otherLast != "0") {
			diffLast = otherLast.asBigDecimal().compareTo(last.asBigDecimal())
		}

		last = otherLast
		// Cleared here so that getLastDouble() further down parses the new last price rather than
		// the old one.
		lastDoubleCache = null
		low = map.getValue("low") as String
		deal = map.getValue("deal") as String
		high = map.getValue("high") as String
		open = map.getValue("open") as String
		period = (map.getValue("period") as Double).toString()
		close = map.getValue("close") as String
		// Base volume times last price gives the volume in the quote currency: 10 at 2.5 gives
		// "25".
		volumeStock = (volume.asBigDecimal() * last.asBigDecimal())
			.stringByTrimmingTrailingZeros()
		money_recast = recastToUsdt(name, getLastDouble() ?: 0.0).prettyPrint(rounding = 2)


		// A nonzero close over a "0" open is shown as "100.00"; the equality check compares
		// strings, so "1.0" against "1" goes on to the division branch.
		change = if (close != "0" && open == "0"){
			"100.00"
		} else if (close == open) {
			"0.00"
		} else {
			(((close.asBigDecimal() / open.asBigDecimal()) - BigDecimal.ONE) * PERCENT_FACTOR)
				.stringByTrimmingTrailingZeros()
		}

		lastDoubleCache = null
		volumeStockFloatCache = null
		changeDoubleCache = null
	}

	fun getLastDouble(): Double? {
		if (lastDoubleCache == null) {
			lastDoubleCache = last.asDouble()
		}
		return lastDoubleCache
	}

	fun getChangeDouble(): Double? {
		if (changeDoubleCache == null) {
			changeDoubleCache = change.asDouble()
		}
		return changeDoubleCache
	}

	fun getVolumeStockFloat(): Double? {
		if (volumeStockFloatCache == null) {
			volumeStockFloatCache = volumeStock.asDouble()
		}
		return volumeStockFloatCache
	}

	fun getRecastFromCurrencyToUSDT(total: String): String =
		"\u2248 ${recastToUsdt(this.name, total.asDouble()
			).prettyPrint(rounding = 2)} USDT"

	fun getRecastFromCurrencyToUSDT() = "${convertMarketToUSDT(this.name, this.last, 2)} USDT"

	/**
	 * Copies every constructor value, but the copy's caches start null and fill from its own
	 * strings.
	 */
	fun clone(): CurrencyModel = CurrencyModel(
		fee_prec,
		min_amount,
		money,
		money_prec,
		name,
		stock,
		stock_prec,
		volume,
		low,
		deal,
		high,
		open,
		last,
		period,
		close,
		diffLast,
		volumeStock,
		money_recast,
		change)
}
