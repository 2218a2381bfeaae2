/*
 * Stores one widget's market selection. The names in savedMarkets are matched against the markets
 * cached as WidgetMarketDBModel, or its default, and the matching entities replace or create that
 * widget's entry in the persisted WidgetsEntity. Callers must set widgetId, which checkNotNull
 * enforces, and savedMarkets before running it.
 */
package com.galtedex.ui.widget.interactors

import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetsEntity
import storage.WidgetRepository

class SaveSelectedWidgetMarketsUseCase(
    private val repository: WidgetRepository
) : BaseUseCase<Unit>() {
    var widgetId: Int? = null
    var savedMarkets: List<String> = listOf()
    override suspend fun executeOnBackground(): Unit = with(repository) {
        checkNotNull(widgetId)
        val marketsList = get(WidgetMarketDBModel::class.java).let {
            it?.marketsList ?: WidgetMarketDBModel.getDefaultModel().marketsList
        }
        val selectedMarkets = mutableListOf<WidgetPublicMarketEntity>()
        // Names with no cached market are dropped. The selection keeps the order of savedMarkets,
        // and a name listed twice is added twice.
        savedMarkets.forEach { savedMarket ->
            marketsList.find { it.market == savedMarket }?.let { market ->
                selectedMarkets.add(market)
            }
        }
        val currentSavedMarketsInClient =
            get(WidgetsEntity::class.java) ?: WidgetsEntity.getDefault()
        // An existing entry is changed in place inside the loaded WidgetsEntity, so the whole
        // object is written back either way.
        if (currentSavedMarketsInClient.savedWidgetsEntity.any { it.widgetId == widgetId }) {
            currentSavedMarketsInClient.savedWidgetsEntity.find { it.widgetId == widgetId }
                ?.let { it.selectedMarketsList = selectedMarkets }
        } else {
            currentSavedMarketsInClient.savedWidgetsEntity.add(
                WidgetMarketsModel(
                    widgetId = widgetId!!,
                    selectedMarketsList = selectedMarkets
                )
            )
        }
        repository.add(currentSavedMarketsInClient)
        return Unit
    }

}
