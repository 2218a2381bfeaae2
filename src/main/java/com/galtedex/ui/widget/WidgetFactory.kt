/*
 * Supplies the rows of a collection app widget through Android's RemoteViewsFactory. onCreate and
 * onDataSetChanged both reload: they read the saved widget entity, find the entry for this
 * widget's id, refresh its selected markets from the stored market models, map the result to UI
 * models and replace the shared list. getViewAt then builds one RemoteViews row per list item,
 * choosing a dark or light layout and attaching a click fill-in intent. The list is shared between
 * these callbacks and is read and written only through the synchronized data property.
 */
package com.galtedex.ui.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.galtedex.ui.widget.interactors.GetSavedWidgetMarketsUseCase
import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetSelectedMarketUi
import com.galtedex.ui.widget.models.WidgetsEntity
import logging.AppLogger
import storage.WidgetRepository
import widget.R

/**
 * The factory that builds and updates the app widget views.
 */
@SuppressLint("LogNotTimber")
class WidgetFactory(
    private val context: Context,
    private val getSavedWidgetMarketsUseCase: GetSavedWidgetMarketsUseCase,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Taken from the launching intent, falling back to 0 when the extra is absent; it selects this
     * widget's entry among all saved widget entries.
     */
    private val widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
    private val repository: WidgetRepository = getSavedWidgetMarketsUseCase.repository
    /**
     * Read once and put in front of every row's volume, so a row shows the label, a space, then
     * volumeValue.
     */
    private val volText = context.getString(R.string.widget_volume)
    /**
     * The setter clears and refills this list in place, so the getter always hands out the same
     * instance.
     */
    private val _data = ArrayList<WidgetSelectedMarketUi>()

    override fun onCreate() {
        Log.i("WIDGET_LOG", "WidgetFactory onCreate")
        loadWidgetMarketsData()
    }

    override fun onDataSetChanged() {
        Log.i("WIDGET_LOG", "WidgetFactory onDataSetChanged with widget id = $widgetID")
        // Android calls this when the host asks for a refresh, and also after onCreate, so the
        // same load runs again.
        loadWidgetMarketsData()
    }

    override fun onDestroy() = Unit

    override fun getCount(): Int = data.size

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(
            context.packageName,
            if (context.isNeedUseDarkWidget()) R.layout.widget_list_item_dark_money else R.layout.widget_list_item
        )
        // Returns null when position is past the current list, for example position 5 with 3
        // items; the row then keeps the layout's default contents and an error is logged.
        val market = data.getOrNull(position)
        if (market == null) {
            AppLogger.error("Widget error [index - $position, count - ${getCount()}, data - ${data.size}")
            return views
        }
        AppLogger.debug("getViewAt position - $position, data - ${market.stockValue}/${market.moneyValue}")
        views.run {
            setTextViewText(R.id.stock, market.stockValue)
            setTextViewText(R.id.money, market.moneyValue)
            setTextViewText(R.id.volume, "$volText ${market.volumeValue}")
            setTextViewText(R.id.price, market.priceValue)
            setTextViewText(R.id.recast, market.recastValue)
            // Neither branch runs when both flags or neither flag is set, and the change views
            // then keep their layout defaults.
            if (market.shouldShowPositive && !market.shouldShowNegative) {
                setViewVisibility(R.id.change_green, View.VISIBLE)
                setViewVisibility(R.id.change, View.INVISIBLE)
                setTextViewText(R.id.change_green, market.changeValue)
            }
            if (market.shouldShowNegative && !market.shouldShowPositive) {
                setViewVisibility(R.id.change, View.VISIBLE)
                setViewVisibility(R.id.change_green, View.INVISIBLE)
                setTextViewText(R.id.change, market.changeValue)
            }
            // On click, Android merges this intent into the collection's pending-intent template,
            // adding the market full name under "arg2".
            val fillInIntent = Intent()
            fillInIntent.putExtra("arg2", market.marketFullName)
            setOnClickFillInIntent(R.id.layout, fillInIntent)
        }

        return views
    }

    override fun getLoadingView(): RemoteViews? {
        // You can create a custom loading view (for instance when getViewAt() is slow.) If you
        // return null here, you will get the default loading view.
        return null
    }

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are row positions, so an item's id follows its index rather than the market.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true

    /**
     * Both accessors lock the factory instance; the setter copies value into _data instead of
     * keeping the given list.
     */
    var data: List<WidgetSelectedMarketUi>
        @Synchronized get() = _data
        @Synchronized set(value) {
            _data.run {
                clear()
                addAll(value)
            }
        }

    private fun loadWidgetMarketsData() {
        try {
            // When nothing is stored, the default entity is used, so a missing entry for this
            // widget is the only null case below.
            val savedMarketsTists = repository.readWidgetsIds<WidgetsEntity>(
                WidgetsEntity::class.java
            ) ?: WidgetsEntity.getDefault()
            // Null when no saved entry matches widgetID; the update step is then skipped and map
            // receives null.
            val dataForActualWidget = savedMarketsTists.savedWidgetsEntity.find { it.widgetId == widgetID }
            val marketsList = repository.readWidgetsIds<WidgetMarketDBModel>(
                WidgetMarketDBModel::class.java
            )
            if (marketsList != null && dataForActualWidget != null) {
                // Each selected market whose market key appears in the stored list is updated in
                // place through updateModel; unmatched ones stay as saved.
                dataForActualWidget.selectedMarketsList?.forEach { market ->
                    val exist = marketsList.marketsList.find { it.market == market.market }
                    exist?.let(market::updateModel)
                }
            }
            val dataUi = getSavedWidgetMarketsUseCase.map(dataForActualWidget)
            // Comparison uses list equality, so an identical reload skips the clear-and-refill.
            if (data != dataUi) {
                data = dataUi
            }
        } catch (e: Exception) {
            // Any exception is logged and the previous list stays as it was.
            AppLogger.error(e, "loadWidgetMarketsData fail")
        }
    }
}
