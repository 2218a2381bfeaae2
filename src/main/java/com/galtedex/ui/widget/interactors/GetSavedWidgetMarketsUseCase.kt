package com.galtedex.ui.widget.interactors

import com.galtedex.ui.widget.getPairPart
import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetSelectedMarketUi
import com.galtedex.ui.widget.models.WidgetsEntity
import com.galtedex.ui.widget.toBigDecimalOrZero
import com.galtedex.ui.widget.toDoubleOrZero
import com.galtedex.ui.widget.toPrecision
import repository.WidgetRepository

/**
 * Returns the markets selected for the current widget.
 * The widget's saved market list is the source of truth; each saved market
 * is refreshed with the values from the stored markets list when it is present there.
 */
class GetSavedWidgetMarketsUseCase(val repository: WidgetRepository) :
    BaseUseCase<List<WidgetSelectedMarketUi>>() {

    var currentWidgetId: Int? = null

    override suspend fun executeOnBackground(): List<WidgetSelectedMarketUi> {
        //get all saved marketsList and widget ids from database
        val widgetId = checkNotNull(currentWidgetId)
        val savedWidgets = repository.get(WidgetsEntity::class.java) ?: WidgetsEntity.getDefault()
        // An unknown widget id yields an empty list, not a failure.
        val widgetModelFromDB = savedWidgets.savedWidgetsEntity.find { it.widgetId == widgetId }
            ?: return emptyList()

        //retrieve market list from storage
        val allMarketsDBModel: WidgetMarketDBModel? =
            repository.get(WidgetMarketDBModel::class.java)
        allMarketsDBModel?.apply {
            //our saved list is the source of truth to retrieve actual data
            for (market in widgetModelFromDB.selectedMarketsList) {
                // Saved markets absent from the stored list keep their saved values.
                val selectedMarket = marketsList.find { it.market == market.market }
                selectedMarket?.let {
                    // Updates the saved model in place; the refreshed values are not written back
                    // to the repository here.
                    market.updateModel(selectedMarket)
                }
            }
        }

        //return selected marketsList from DB
        return map(widgetModelFromDB)
    }


    /**
     * A null model or null market list maps to an empty list.
     */
    fun map(marketsModel: WidgetMarketsModel?): List<WidgetSelectedMarketUi> {
        return marketsModel?.selectedMarketsList?.map { market ->
            val isPositiveChange: Boolean
            val isNegativeChange: Boolean

            // Zero or unparseable change counts as positive. Example: "2.3" gives "+2.3 %", "-1.5"
            // gives "-1.5 %", "0" gives "+0 %".
            val displayableMarketChange = if (market.change.toDoubleOrZero() >= 0) {
                isPositiveChange = true
                isNegativeChange = false
                "+${market.change.toBigDecimalOrZero().toPlainString()} %"
            } else {
                isPositiveChange = false
                isNegativeChange = true
                market.change.toBigDecimalOrZero().toPlainString() + " %"
            }

            // Example: baseVolume "10" and equivalent "2.5" give 25 passed through toPrecision(3).
            // A zero, negative or unparseable equivalent leaves the raw base volume.
            val usdEquivalent: String = if (market.equivalent.toDoubleOrZero() > 0) {
                market.baseVolume.toBigDecimalOrZero()
                    .multiply(market.equivalent.toBigDecimalOrZero())
                    .toPrecision(3)
            } else {
                market.baseVolume
            }

            // priceInUSD uses the raw equivalent string, even when it is zero or empty.
            WidgetSelectedMarketUi(
                stockValue = market.market.getPairPart(0),
                moneyValue = market.market.getPairPart(1),
                volumeValue = usdEquivalent,
                priceValue = market.lastPrice,
                changeValue = displayableMarketChange,
                shouldShowPositive = isPositiveChange,
                shouldShowNegative = isNegativeChange,
                recastValue = "$ ${market.equivalent}",
                marketFullName = market.market
            )
        } ?: emptyList()
    }
}
