/*
 * Fetches the public market tickers and builds two views of them: WidgetUnselectedMarketUi rows,
 * which are returned, and WidgetPublicMarketEntity values with USDT equivalents, which are stored
 * in the repository as a WidgetMarketDBModel. A server error is thrown as Failure.ServerError
 * before anything is stored. When widgetId is non-zero, rows for markets already saved for that
 * widget in WidgetsEntity are flagged as selected. The equivalent pass changes the entities in
 * place. It reads prices from the BTC_USDT, ETH_USDT and DECL_USDT tickers of the same response
 * and uses "0" when one of them is absent.
 */
package com.galtedex.ui.widget.interactors

import com.galtedex.ui.widget.api.GetWidgetMarketsRequest
import com.galtedex.ui.widget.api.ResultObject
import com.galtedex.ui.widget.exception.Failure
import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetMarketDto
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi
import com.galtedex.ui.widget.models.WidgetsEntity
import com.galtedex.ui.widget.getChangeValueText
import com.galtedex.ui.widget.getPairPart
import com.galtedex.ui.widget.toBigDecimalOrZero
import com.galtedex.ui.widget.toPrecision
import resources.ChangeColors
import resources.ChangeIcons
import storage.WidgetRepository
import java.math.BigDecimal
import java.math.MathContext

class GetWidgetPublicMarketsUseCase(
    private val repository: WidgetRepository,

    ) : BaseUseCase<List<WidgetUnselectedMarketUi>>() {
    private val request: GetWidgetMarketsRequest = GetWidgetMarketsRequest()
    /**
     * Zero means no widget, so no market is preselected; set it before execution.
     */
    var widgetId: Int = 0
    override suspend fun executeOnBackground(): List<WidgetUnselectedMarketUi> {
        val result = request.execute()
        if (result is ResultObject.Error) {
            throw Failure.ServerError(
                message = result.cause,
                errors = result.errors,
                statusCode = result.status
            )
        }
        // The map key is the market name, e.g. "BTC_USDT", and both mapping functions walk the
        // same map, so the UI rows and the stored entities cover the same markets.
        return (result as ResultObject.Success<Map<String, WidgetMarketDto>>).data.let {
            val marketsList = mapWidgetMarkets(it)
            val savedMarketsListWithInClient =
                repository.get(WidgetsEntity::class.java) ?: WidgetsEntity.getDefault()
            val selectableMarketsList = mapWidgetUnselectedMarkets(it)
            if (widgetId != 0) {
                // Only the first saved entry with this widgetId is used, and a saved market
                // missing from the response is ignored.
                savedMarketsListWithInClient.savedWidgetsEntity.find { it.widgetId == widgetId }
                    ?.let { entity ->
                        entity.selectedMarketsList.forEach { selectedWidgetMarket ->
                            selectableMarketsList.find { it.marketName == selectedWidgetMarket.market }?.isSelected =
                                true
                        }
                    }
            }

            // SaveSelectedWidgetMarketsUseCase reads this WidgetMarketDBModel to turn selected
            // market names back into entities.
            repository.add(WidgetMarketDBModel(marketsList))
            return@let selectableMarketsList
        }
    }

    private fun mapWidgetMarkets(model: Map<String, WidgetMarketDto>): List<WidgetPublicMarketEntity> {
        return model.map {
            // equivalent and volume start empty and are filled in by calculateEquivalent.
            WidgetPublicMarketEntity(
                market = it.key,
                baseId = it.value.baseId,
                quoteId = it.value.quoteId,
                lastPrice = it.value.lastPrice,
                quoteVolume = it.value.quoteVolume,
                baseVolume = it.value.baseVolume,
                isFrozen = it.value.isFrozen,
                change = it.value.change,
                equivalent = "",
                volume = null,
            )
        }.toList().calculateEquivalent()
    }

    private fun mapWidgetUnselectedMarkets(model: Map<String, WidgetMarketDto>): List<WidgetUnselectedMarketUi> {
        return model.map {
            // Rows start unselected and executeOnBackground flags saved ones afterwards. The sign
            // of change picks both colour and icon: "-1.5" gives RED and DOWN, "2" gives GREEN and
            // UP, and zero gives GRAY and NEUTRAL.
            WidgetUnselectedMarketUi(
                isSelected = false,
                shouldShowLeverage = false,
                leverageLevel = "20x",
                stock = it.key.getPairPart(0),
                money = "/ ${it.key.getPairPart(1)}",
                price = it.value.lastPrice,
                priceColorRes = ChangeColors.GRAY,
                recastValue = "",
                changeValue = it.value.change.toBigDecimalOrZero().getChangeValueText(),
                changeValueColorRes = it.value.change.toBigDecimalOrZero().let { change ->
                    when {
                        change < BigDecimal.ZERO -> {
                            ChangeColors.RED
                        }

                        change > BigDecimal.ZERO -> {
                            ChangeColors.GREEN
                        }

                        else -> {
                            ChangeColors.GRAY
                        }
                    }
                },
                changeValueDrawableRes = it.value.change.toBigDecimalOrZero().let { change ->
                    when {
                        change < BigDecimal.ZERO -> {
                            ChangeIcons.DOWN
                        }

                        change > BigDecimal.ZERO -> {
                            ChangeIcons.UP
                        }

                        else -> {
                            ChangeIcons.NEUTRAL
                        }
                    }
                },
                marketName = it.key,
                baseId = it.value.baseId
            )
        }
    }

    /* fills in the USDT equivalent (and some volumes) of every market using the BTC, ETH and DECL reference markets */
    private fun List<WidgetPublicMarketEntity>.calculateEquivalent(
    ): List<WidgetPublicMarketEntity> {

        // Both reference lookups run once before the loop, and only their first match is read
        // below.
        val btcEntity = this.filter { it.market == "BTC_USDT" }
        val ethEntity = this.filter { it.market == "ETH_USDT" }

        // Elements are updated through this[index], so the returned list is the same list with
        // changed elements. The first when prices a market from its base asset, and the second,
        // from its quote asset, may then overwrite equivalent, so their order matters.
        this.forEachIndexed { index, widgetPublicMarketEntity ->
            run {
                val firstAsset = widgetPublicMarketEntity.market.split("_").firstOrNull()
                val secondAsset = widgetPublicMarketEntity.market.split("_").lastOrNull()
                // Markets whose last price is not above zero keep an empty equivalent and a null
                // volume.
                if (widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero() > BigDecimal.ZERO) {
                    when (firstAsset) {
                        "USDT" -> {
                            this[index].equivalent = "1"
                        }

                        "BTC" -> {
                            val btcEntityLastPrice = btcEntity.firstOrNull()?.lastPrice ?: "0"
                            // The two divisions cancel the market's own price. With lastPrice 0.5
                            // and BTC_USDT at 60000, the ratio is 0.5/60000 and the equivalent
                            // comes out as 60000, the BTC_USDT price. A zero BTC price skips the
                            // branch, which avoids dividing by zero.
                            if (btcEntityLastPrice.toBigDecimalOrZero().signum() != 0) {
                                val ethEquivalentBDec =
                                    widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero()
                                        .divide(
                                            btcEntityLastPrice.toBigDecimalOrZero(),
                                            MathContext.DECIMAL128,
                                        )
                                this[index].equivalent =
                                    widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero()
                                        .divide(ethEquivalentBDec, MathContext.DECIMAL128)
                                        .toPrecision(2)
                            }
                        }

                        "ETH" -> {
                            val ethEntityLastPrice = ethEntity.firstOrNull()?.lastPrice ?: "0"
                            // This is the same cancellation as the BTC branch, so equivalent
                            // becomes the ETH_USDT price whenever that price is non-zero.
                            if (ethEntityLastPrice.toBigDecimalOrZero().signum() != 0) {
                                val ethEquivalentBDec =
                                    widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero()
                                        .divide(
                                            ethEntityLastPrice.toBigDecimalOrZero(),
                                            MathContext.DECIMAL128,
                                        )
                                this[index].equivalent =
                                    widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero()
                                        .divide(ethEquivalentBDec, MathContext.DECIMAL128)
                                        .toPrecision(2)
                            }

                            // Volume uses the equivalent set just above, before the second when
                            // may replace it: baseVolume 10 at an ETH price of 3000 gives 30000
                            // before toPrecision(2).
                            if (secondAsset != "USDT") {
                                val ethTotalVolume = widgetPublicMarketEntity.baseVolume
                                    .toBigDecimalOrZero()
                                    .multiply(
                                        this[index].equivalent.toBigDecimalOrZero(),
                                        MathContext.DECIMAL128,
                                    )
                                this[index].volume = ethTotalVolume.toPrecision(2)
                            }
                        }

                        else -> {
                            // Any other base asset takes the last price of its own _USDT market,
                            // e.g. "XYZ_BTC" uses "XYZ_USDT". When there is no such market, the
                            // lookup yields null.
                            val usdtMarketLastPrice =
                                this.find { it.market == "${firstAsset}_USDT" }?.lastPrice
                            this[index].equivalent =
                                usdtMarketLastPrice.toBigDecimalOrZero()
                                    .toPrecision(2)
                        }
                    }

                    // Quote-based pricing multiplies the market price by the quote asset's USDT
                    // price: ETH_BTC at 0.05 with BTC_USDT at 60000 gives 3000. A missing
                    // reference market falls back to "0" and so gives an equivalent of zero.
                    when (secondAsset) {
                        "BTC" -> {
                            val btcEntityLastPrice = btcEntity.firstOrNull()?.lastPrice ?: "0"
                            this[index].equivalent =
                                widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero().multiply(
                                    btcEntityLastPrice.toBigDecimalOrZero(),
                                    MathContext.DECIMAL128
                                ).toPrecision(2)
                        }

                        "ETH" -> {
                            val ethEntityLastPrice = ethEntity.firstOrNull()?.lastPrice ?: "0"
                            this[index].equivalent =
                                widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero().multiply(
                                    ethEntityLastPrice.toBigDecimalOrZero(),
                                    MathContext.DECIMAL128
                                ).toPrecision(2)
                        }

                        "DECL" -> {
                            // DECL-quoted markets get only a volume, quoteVolume times the
                            // DECL_USDT price to three places. Their equivalent stays as the first
                            // when left it.
                            val declEntity =
                                this.filter { it.market == "DECL_USDT" }.firstOrNull()?.lastPrice
                                    ?: "0"
                            this[index].volume =
                                widgetPublicMarketEntity.quoteVolume.toBigDecimalOrZero().multiply(
                                    declEntity.toBigDecimalOrZero(),
                                ).toPrecision(3)
                        }

                        "USDT" -> {
                            // USDT-quoted markets are already priced in USDT, so the last price
                            // itself is the equivalent.
                            this[index].equivalent =
                                widgetPublicMarketEntity.lastPrice.toBigDecimalOrZero()
                                    .toPrecision(2)
                        }
                    }
                }
            }
        }
        return this
    }

}
