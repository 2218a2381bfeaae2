/*
 * Backs the widget configuration screen: setupWidgetId checks the widget id, loads its markets and
 * seeds the selection with those already marked selected. Names passed to
 * AppContainer.createWidgetCallback join that selection, after which the theme and the markets are
 * saved under the current id. Results reach the UI only through the SingleLiveEvent fields.
 */
package com.galtedex.ui.widget.ui.viewModel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.galtedex.ui.widget.AppContainer
import com.galtedex.ui.widget.SingleLiveEvent
import com.galtedex.ui.widget.interactors.GetWidgetPublicMarketsUseCase
import com.galtedex.ui.widget.interactors.SaveSelectedWidgetMarketsUseCase
import com.galtedex.ui.widget.interactors.SaveWidgetThemeUseCase
import com.galtedex.ui.widget.isDarkThemeOn
import com.galtedex.ui.widget.models.WidgetUnselectedMarketUi

class WidgetViewModel(
    private val context: Context,
    private val getWidgetPublicMarketsUseCase: GetWidgetPublicMarketsUseCase,
    private val saveSelectedWidgetMarketsUseCase: SaveSelectedWidgetMarketsUseCase,
    private val saveWidgetThemeUseCase: SaveWidgetThemeUseCase
) : ViewModel() {

    /**
     * Stays 0 until setupWidgetId receives a valid id; both save use cases and the exit event read
     * it.
     */
    private var currentWidgetId: Int = 0

    val marketsListEvent = SingleLiveEvent<List<WidgetUnselectedMarketUi>>()
    val exitEvent = SingleLiveEvent<Int>()
    val incorrectWidgetIdEvent = SingleLiveEvent<Unit>()
    /**
     * Market names to be saved as the widget's selection, filled by the initial load and by the
     * creation callback.
     */
    private val selectedMarkets = mutableListOf<String>()

    init {
        // Adds every market first and saves once at the end, so a single exitEvent is posted
        // with the full selection; an empty list saves nothing.
        AppContainer.createWidgetCallback = {
            it.forEach { marketName ->
                processChangeSelectedMarkets(marketName, true)
            }
            if (it.isNotEmpty()) processSaveClick()
        }
    }

    /**
     * Adds only when absent and removes only when present, so a repeated name or a redundant
     * toggle leaves the list unchanged; adding "A" twice keeps one entry.
     */
    private fun processChangeSelectedMarkets(market: String, isSelected: Boolean) {
        if (selectedMarkets.contains(market)) {
            if (!isSelected) selectedMarkets.remove(market)
        } else if (isSelected) {
            selectedMarkets.add(market)
        }
    }


    /**
     * The theme save is started without waiting for it; only completion of the market save posts
     * exitEvent, and the list is copied so later changes don't alter what is saved.
     */
    private fun processSaveClick() {
        saveWidgetThemeUseCase.widgetId = currentWidgetId
        saveWidgetThemeUseCase.isDarkTheme = context.isDarkThemeOn()
        saveWidgetThemeUseCase.execute {}
        saveSelectedWidgetMarketsUseCase.savedMarkets = selectedMarkets.toMutableList()
        saveSelectedWidgetMarketsUseCase.widgetId = currentWidgetId
        saveSelectedWidgetMarketsUseCase.execute {
            onComplete {
                exitEvent.postValue(currentWidgetId)
            }
        }
    }

    fun setupWidgetId(id: Int) {
        if (id == AppWidgetManager.INVALID_APPWIDGET_ID) {
            incorrectWidgetIdEvent.callSafe()
        } else {
            currentWidgetId = id
            getWidgetPublicMarketsUseCase.widgetId = currentWidgetId
            getWidgetPublicMarketsUseCase.execute {
                onComplete {
                    marketsListEvent.postValue(it)
                    selectedMarkets.addAll(it.filter { market -> market.isSelected }
                        .map { t -> t.marketName })
                }
                onError {
                    Log.i("REFACTOR_WIDGET", "error on the getting markets " + it.message)
                }
            }
        }
    }

}
