/*
 * Holds one currency's wallet data and derives display values from it on demand. The parsed
 * balance and the image path are each computed on first use and cached. balanceRecast values the
 * balance in USDT from the last prices in ProviderMarket storage. It tries a direct TICKER_USDT
 * pair first, then a BTC, ETH or DECL cross rate found by getPrice, times that coin's USDT price.
 * Because balanceRecast is lazy, the rates read on first access stay fixed for the object's life.
 */
package com.galtedex.models.wallet

import app.utils.numbers.parseDoubleOrZero
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.helpers.HelperMapImages
import java.math.BigDecimal

data class MainWalletModel(
	val ticker: String,
	val allowInternalDeposit: Int,
	val allowInternalWithdraw: Int,
	val currencyId: Int,
	val decimal: Int,
	val isDepositable: Int,
	val isWithdrawal: Int,
	val label: String,
	val mainBalance: String,
	val types: Set<EWalletType>,
	val priority: Int,
	val isMultiNetwork: Boolean,
	val withdrawMemoRequired: Boolean?,
	val inWallet: Boolean?,
	val walletModeLightImage: String?,
	val walletModeDarkImage: String?,
	val color: String?,
	private var image: String? = null
) {
	/**
	 * Cache behind mainBalanceDouble; null means mainBalance has not been parsed yet.
	 */
	private var mainBalanceDoubleValue: Double? = null

	val mainBalanceDouble: Double?
		get() {
			if (mainBalanceDoubleValue == null) { mainBalanceDoubleValue = mainBalance.parseDoubleOrZero() }
			return mainBalanceDoubleValue
		}

	fun getImage(): String {
		// If the lookup returns null, image stays null, so the next call looks it up again, and ""
		// is returned meanwhile.
		if (image == null) {
			image = HelperMapImages.getImageByCurrency(ticker)
		}
		return image ?: ""
	}

	// Balance in USDT; falls back to BTC, ETH or DECL cross rates when there is no direct pair
	val balanceRecast: String by lazy {
		var recast = when (ticker) {
			"USD", "USDT"  -> mainBalance
			else -> {
				val usdtRate = ProviderMarket.storage().getCurrency("${ticker}_USDT")?.last?.toDoubleOrNull()
				val btcRate = getPrice(ticker, "BTC")
				val ethRate = getPrice(ticker, "ETH")
				val declRate = getPrice(ticker, "DECL")

				if (usdtRate == null) {
					if (btcRate == null) {
						if (ethRate == null) {
							if (declRate != null) {
								getBalanceRecastDECL(available = mainBalance, price = declRate.toString())
							} else "0.00"
						} else {
							getBalanceRecastETH(available = mainBalance, price = ethRate.toString())
						}
					} else {
						// BTC route: balance × ticker price in BTC × BTC_USDT, e.g. 2 × 0.0005 ×
						// 60000 = 60.0, shown as "60". Without a BTC_USDT price only the ETH route
						// is tried, not DECL.
						val btcPrice = ProviderMarket.storage().getCurrency("BTC_USDT")?.last
						if (btcPrice != null) {
							val value = mainBalance.parseDoubleOrZero() * btcRate * btcPrice.parseDoubleOrZero()

							// ROUND_DOWN truncates to cents, and stripTrailingZeros plus
							// toPlainString drop the zeros, so 60.00 prints as "60".
							BigDecimal(value.toString())
								.setScale(2, BigDecimal.ROUND_DOWN)
								.stripTrailingZeros()
								.toPlainString()
						} else {
							if (ethRate == null) {
								"0.00"
							} else {
								getBalanceRecastETH(available = mainBalance, price = ethRate.toString())
							}
						}
					}
				} else {
					// Direct pair, e.g. 150 × 1.2 = 180.0, shown as "180".
					val value = mainBalance.parseDoubleOrZero() * usdtRate
					BigDecimal(value.toString())
						.setScale(2, BigDecimal.ROUND_DOWN)
						.stripTrailingZeros()
						.toPlainString()
				}
			}
		}

		// A positive balance worth under one cent would truncate to zero, so "0.01" is shown
		// instead: 0.001 × 2.0 = 0.002, which becomes "0" and then "0.01".
		if (recast.parseDoubleOrZero() == 0.00 && (mainBalanceDouble ?: 0.00) > 0) {
			recast = "0.01"
		}

		recast
	}

	/**
	 * available × price in DECL × DECL_USDT, or "0.00" when DECL_USDT has no last price.
	 */
	private fun getBalanceRecastDECL(available: String, price: String) : String {
		val declPrice = ProviderMarket.storage().getCurrency("DECL_USDT")?.last
		if (declPrice != null) {
			val value =  available.parseDoubleOrZero() * price.parseDoubleOrZero() * declPrice.parseDoubleOrZero()
			return BigDecimal(value.toString())
				.setScale(2, BigDecimal.ROUND_DOWN)
				.stripTrailingZeros()
				.toPlainString()
		} else {
			return "0.00"
		}
	}

	private fun getBalanceRecastETH(available: String, price: String) : String {
		val ethPrice = ProviderMarket.storage().getCurrency("ETH_USDT")?.last
		if (ethPrice != null) {
			val value =  available.parseDoubleOrZero() * price.parseDoubleOrZero() * ethPrice.parseDoubleOrZero()
			return BigDecimal(value.toString())
				.setScale(2, BigDecimal.ROUND_DOWN)
				.stripTrailingZeros()
				.toPlainString()
		} else {
			return "0.00"
		}
	}

	/**
	 * Gives base priced in reward: the base_reward last price if it parses, else 1 divided by the
	 * reverse pair. For example, BTC_ETH at 20 gives 0.05. A zero reverse price yields null, which
	 * avoids division by zero.
	 */
	private fun getPrice(base: String, reward: String): Double? {
		val priceBtc = ProviderMarket.storage().getCurrency("${base}_$reward")?.last?.toDoubleOrNull()
		val directBtc = ProviderMarket.storage().getCurrency("${reward}_$base")?.last?.toDoubleOrNull()
		return when {
			priceBtc != null -> priceBtc
			directBtc != null && directBtc != 0.0-> 1 / directBtc
			else -> null
		}
	}

}
