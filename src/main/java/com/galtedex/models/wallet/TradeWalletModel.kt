/*
 * Holds one currency's wallet balances as strings and converts them to a USDT figure using the
 * last prices in ProviderMarket's storage. Each recast value is computed once, lazily, on first
 * read, from whatever prices the storage holds at that moment; later price updates do not change
 * it. Conversion tries the currency's own USDT pair, then a BTC route, then ETH, then DECL, with
 * getPrice accepting either pair direction. Results are truncated to two decimals with trailing
 * zeros stripped, or "0.00" when no route has prices.
 */
package com.galtedex.models.wallet

import app.common.extensions.toDoubleOrZero
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.helpers.HelperMapImages
import java.math.BigDecimal

data class TradeWalletModel(val currency: String,
                            val available: String,
                            val freeze: String,
                            private var image: String? = null,
                            var priority: Int = Int.MIN_VALUE,
                            var label: String? = null) {

    /**
     * Parsed from available on the first read and kept; the private setter leaves the getter as
     * the only writer.
     */
    var availableDouble: Double? = null
        get() {
            if (field == null) {
                field = available.toDoubleOrZero()
            }
            return field
        }
        private set

    // Available balance in USDT: direct pair first, then through BTC, ETH or DECL
    val availableRecast: String by lazy {
        if (currency == "USDT") {
            available
        } else {
            val usdtLast = ProviderMarket.storage().getCurrency("${currency}_USDT")?.last?.toDoubleOrNull()
            val btcLast = getPrice(currency, "BTC")
            val ethLast = getPrice(currency, "ETH")
            val declLast = getPrice(currency, "DECL")
            when {
                usdtLast == null -> {
                    when {
                        btcLast == null -> {
                            when {
                                ethLast == null -> {
                                    when {
                                        declLast != null -> getBalanceRecastDECL(available, declLast.toString())
                                        else -> "0.00"
                                    }
                                }
                                else -> getBalanceRecastETH(available, ethLast.toString())
                            }
                        }
                        else -> {
                            // Only the presence of the BTC_USDT last string is checked here; it is
                            // parsed during the multiplication below.
                            val usdtLastByBtc = ProviderMarket.storage().getCurrency("BTC_USDT")?.last
                            when {
                                usdtLastByBtc == null -> {
                                    when {
                                        // With a BTC price but no BTC_USDT pair, only the ETH
                                        // route is tried; DECL is not consulted on this path.
                                        ethLast == null -> "0.00"
                                        else -> getBalanceRecastETH(available, ethLast.toString())
                                    }
                                }
                                else -> {
                                    // E.g. available "2", btcLast 0.05 and BTC_USDT "30000" give 2
                                    // × 0.05 × 30000 = 3000.0, which is formatted as "3000".
                                    val balance = (available.toDoubleOrZero() * btcLast) * usdtLastByBtc.toDoubleOrZero()
                                    // Building the BigDecimal from the double's string keeps its
                                    // short decimal form. ROUND_DOWN truncates, so 12.349 becomes
                                    // "12.34". toPlainString avoids exponent output such as "3E+3"
                                    // after stripTrailingZeros.
                                    BigDecimal(balance.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Direct pair: e.g. available "1.5" at a last price of 2.0 gives 3.0, shown as
                    // "3".
                    val balance = available.toDoubleOrZero() * usdtLast
                    BigDecimal(balance.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
                }
            }
        }
    }

    // Frozen balance in USDT: direct pair first, then through BTC, ETH or DECL
    val freezeRecast: String by lazy {
        // Follows availableRecast step for step but reads freeze, so a change to one conversion
        // route has to be repeated in the other.
        if (currency == "USDT") {
            freeze
        } else {
            val usdtLast = ProviderMarket.storage().getCurrency("${currency}_USDT")?.last?.toDoubleOrNull()
            val btcLast = getPrice(currency, "BTC")
            val ethLast = getPrice(currency, "ETH")
            val declLast = getPrice(currency, "DECL")
            when {
                usdtLast == null -> {
                    when {
                        btcLast == null -> {
                            when {
                                ethLast == null -> {
                                    when {
                                        declLast != null -> getBalanceRecastDECL(freeze, declLast.toString())
                                        else -> "0.00"
                                    }
                                }
                                else -> getBalanceRecastETH(freeze, ethLast.toString())
                            }
                        }
                        else -> {
                            val usdtLastByBtc = ProviderMarket.storage().getCurrency("BTC_USDT")?.last
                            when {
                                usdtLastByBtc == null -> {
                                    when {
                                        ethLast == null -> "0.00"
                                        else -> getBalanceRecastETH(freeze, ethLast.toString())
                                    }
                                }
                                else -> {
                                    val balance = (freeze.toDoubleOrZero() * btcLast) * usdtLastByBtc.toDoubleOrZero()
                                    BigDecimal(balance.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
                                }
                            }
                        }
                    }
                }
                else -> {
                    val balance = freeze.toDoubleOrZero() * usdtLast
                    BigDecimal(balance.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
                }
            }
        }
    }

    fun getImage(): String {
        // The lookup is repeated on each call for as long as it yields null; the caller then gets
        // an empty string.
        if (image == null) {
            image = HelperMapImages.getImageByCurrency(currency)
        }

        return image ?: ""
    }

    /**
     * The amount in USDT is the balance times its DECL price times DECL_USDT. The result is "0.00"
     * when the DECL_USDT pair has no last price.
     */
    private fun getBalanceRecastDECL(balance: String, declLast: String): String {
        return ProviderMarket.storage().getCurrency("DECL_USDT")?.last?.let {
            val decl = (balance.toDoubleOrZero() * (declLast.toDoubleOrZero())) * it.toDoubleOrZero()
            BigDecimal(decl.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
        }
                ?: "0.00"
    }

    /**
     * The same calculation as the DECL route, using the ETH price and the ETH_USDT pair.
     */
    private fun getBalanceRecastETH(balance: String, ethLast: String): String {
        return ProviderMarket.storage().getCurrency("ETH_USDT")?.last?.let {
            val eth = (balance.toDoubleOrZero() * (ethLast.toDoubleOrZero())) * it.toDoubleOrZero()
            BigDecimal(eth.toString()).setScale(2, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()
        }
                ?: "0.00"
    }

    // Price of base in secondary, from the direct pair or the inverse of the reversed pair
    @Suppress("LocalVariableName")
    private fun getPrice(base: String, secondary: String): Double? {
        val _1 = ProviderMarket.storage().getCurrency("${base}_${secondary}")?.last?.toDoubleOrNull()
        val _2 = ProviderMarket.storage().getCurrency("${secondary}_${base}")?.last?.toDoubleOrNull()
        // The direct pair wins; otherwise the reversed pair is inverted, e.g. a last price of
        // 20000 for BTC_X gives 1/20000 = 0.00005 BTC per X. A zero reversed price returns null
        // instead of dividing by zero.
        return _1 ?: _2?.let { if (it == 0.0) null else 1 / it }
    }
}
