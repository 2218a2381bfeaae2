/*
 * Models rows of a wallet list as a sealed hierarchy with two row kinds: currency entries and a
 * titled footer. Item holds a currency's flags and balance text, and converts that balance into a
 * USDT value string from last prices in ProviderMarket storage. It also resolves an image through
 * HelperMapImages on first request. Item is Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order. The converted balance is computed once on first
 * access, and later market updates do not change it.
 */
package com.galtedex.models.walletmode

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.common.extensions.toDoubleOrZero
import app.common.lib.util.text.number.AppUtils
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.helpers.HelperMapImages
import java.math.BigDecimal
import java.math.RoundingMode

sealed class WalletModeItem {

    @Keep
    data class Item(
        val ticker: String,
        val allowInternalDeposit: Int,
        val allowInternalWithdraw: Int,
        val currencyId: Int,
        val decimal: Int,
        val isDepositable: Int,
        val isWithdrawal: Int,
        val label: String,
        val mainBalance: String,
        val priority: Int,
        val isMultiNetwork: Boolean,
        val withdrawMemoRequired: Boolean?,
        val inWallet: Boolean?,
        val walletModeLightImage: String?,
        val walletModeDarkImage: String?,
        val color: String?,
        private var image: String? = null
    ) : WalletModeItem(), Parcelable {

        /**
         * Multiplies the balance by the ticker-to-ETH rate and the ETH_USDT last price, then
         * truncates to two decimals. For example, 2 × 0.5 × 3000 gives "3000", because trailing
         * zeros are stripped. If no ETH_USDT price is listed, it returns "0.00".
         */
        private fun getBalanceRecastETH(available: String, rate: String): String {
            var data = "0.00"
            ProviderMarket.storage().getCurrency("ETH_USDT")?.last?.let { last ->
                data = BigDecimal("${available.toDoubleOrZero() * rate.toDoubleOrZero() * last.toDoubleOrZero()}").setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
            }
            return data
        }

        // Uses the direct pair rate, or the inverse of the reversed pair when only that one is listed
        private fun getPrice(subject: String, target: String): Double? {
            var finalValue: Double? = ProviderMarket.storage().getCurrency("${subject}_${target}")?.last?.let {
                AppUtils.parseDoubleOrNull(it)
            }
            val temp = ProviderMarket.storage().getCurrency("${target}_${subject}")?.last?.let {
                AppUtils.parseDoubleOrNull(it)
            }
            // The direct pair wins whenever it parses, even if both pairs are listed. For example,
            // a reversed last price of 4 gives a rate of 0.25. The zero check keeps the division
            // from producing Infinity.
            if (finalValue == null && temp != null && temp != 0.0) {
                finalValue = 1 / temp
            }
            return finalValue
        }

        /**
         * Parsed from mainBalance on the first read and cached in the backing field. After that
         * read it is never null, and later reads skip parsing.
         */
        var mainBalanceDouble: Double? = null
            private set
            get() {
                if (field == null) {
                    field = mainBalance.toDoubleOrZero()
                }
                return field
            }

        /**
         * Tries four routes in order. USD and USDT balances are returned as they are. Otherwise it
         * uses the ticker_USDT price, then the BTC rate times BTC_USDT, then the ETH rate via
         * getBalanceRecastETH, and finally "0.00". For example, a balance of "10" with ticker_USDT
         * at 1.2345 gives 12.345, which truncates to "12.34".
         */
        val balanceRecast: String by lazy {
            if (listOf("USD", "USDT").contains(ticker)) {
                mainBalance
            } else {
                val currentToTarget = ProviderMarket.storage().getCurrency("${ticker}_USDT")?.last?.let {
                    AppUtils.parseDoubleOrNull(it)
                }
                val currentToBTC = getPrice(ticker, "BTC")
                val currentToETH = getPrice(ticker, "ETH")
                if (currentToTarget == null) {
                    if (currentToBTC != null) {
                        ProviderMarket.storage().getCurrency("BTC_USDT")?.last?.let { last ->
                            BigDecimal("${mainBalance.toDoubleOrZero() * currentToBTC * last.toDoubleOrZero()}").setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                        } ?: kotlin.run {
                            if (currentToETH == null) {
                                "0.00"
                            } else {
                                getBalanceRecastETH(mainBalance, currentToETH.toString())
                            }
                        }
                    } else if (currentToETH == null) {
                        "0.00"
                    } else {
                        getBalanceRecastETH(mainBalance, currentToETH.toString())
                    }
                } else {
                    BigDecimal("${mainBalance.toDoubleOrZero() * currentToTarget}").setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
                }
            }.let {
                // A non-empty balance that rounds down to zero is shown as the smallest visible amount
                if (it.toDoubleOrZero() == 0.0) {
                    // For example, a balance of 0.001 at a rate of 1.0 truncates to "0" and is
                    // shown as "0.01". A balance of exactly zero keeps its computed text.
                    if ((mainBalanceDouble ?: 0.0) > 0.0) {
                        "0.01"
                    } else {
                        it
                    }
                } else {
                    it
                }
            }
        }

        /**
         * The resolved image is stored in the image field, which is also written to the parcel, so
         * a copy restored from a parcel keeps it. If the lookup yields null, an empty string is
         * returned and the lookup runs again on the next call.
         */
        fun getImage(): String {
            if (image == null) {
                image = HelperMapImages.getImageByCurrency(ticker)
            }
            return image ?: ""
        }

        /**
         * Reads values in exactly the order writeToParcel writes them. A null ticker, label or
         * mainBalance becomes an empty string. The nullable Booleans use readValue, so a null
         * value is restored as null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ticker)
            parcel.writeInt(allowInternalDeposit)
            parcel.writeInt(allowInternalWithdraw)
            parcel.writeInt(currencyId)
            parcel.writeInt(decimal)
            parcel.writeInt(isDepositable)
            parcel.writeInt(isWithdrawal)
            parcel.writeString(label)
            parcel.writeString(mainBalance)
            parcel.writeInt(priority)
            // Written as a byte, 1 or 0, and read back as true for any non-zero byte.
            parcel.writeByte(if (isMultiNetwork) 1 else 0)
            parcel.writeValue(withdrawMemoRequired)
            parcel.writeValue(inWallet)
            parcel.writeString(walletModeLightImage)
            parcel.writeString(walletModeDarkImage)
            parcel.writeString(color)
            parcel.writeString(image)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * unmarshalling looks for.
         */
        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A row that carries only a title. Unlike Item, it does not implement Parcelable.
     */
    @Keep
    data class Footer(val title: String) : WalletModeItem()

}
