/*
 * Keeps each markets widget's night flag in a shared preferences file keyed per widget, and
 * redraws a widget. The widget's saved market names are first turned into entries in the widget
 * repository; then fresh views are pushed and the list is reloaded.
 */
package app.client.lib.android.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.galtedex.ui.widget.StockWidgetStorage
import com.galtedex.ui.widget.WidgetActions
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetsEntity
import identity.IdentityRepository
import repository.WidgetRepository
import widgetres.WidgetViewIds

/** The older widget configure screen's helpers (part widget). */
class MarketActivityDao {
    object AppUtils {
        /** The same preferences file in which that screen stores each widget's markets. */
        private const val PREFS = "com.galtedex.ui.stock_widget.StockWidget"

        /**
         * One key per widget id, so widget 7 reads appwidget_theme_7 and widgets keep separate
         * themes.
         */
        private fun nightKey(widgetId: Int) = "appwidget_theme_$widgetId"

        /** Whether the widget [widgetId] is drawn dark; day until a choice is stored. */
        @JvmStatic
        fun isNightMode(context: Context, widgetId: Int): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(nightKey(widgetId), false)

        @JvmStatic
        fun setNightMode(context: Context, widgetId: Int, night: Boolean) {
            // apply writes to disk in the background, but a following isNightMode already sees the
            // new value.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(nightKey(widgetId), night).apply()
        }

        @JvmStatic
        fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

        /**
         * Hands the widget's saved markets (its comma-joined "appwidget_<id>") to the list widget's
         * store, which StockWidgetService's rows read: the widget's entry is replaced, or added.
         * Each market carries the values of the market cache that the picker showed; a market the
         * cache lacks is its symbol with zeros, as the app's migration of this file stores it.
         */
        private fun storeMarkets(context: Context, widgetId: Int) {
            // When no string is stored, this returns before the repository is touched. Blank
            // pieces are dropped, so "A,,B" gives A and B.
            val names = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("appwidget_$widgetId", null)?.split(",")?.filter { it.isNotBlank() } ?: return
            val cache = StockWidgetStorage.getMarketData(context)
            val markets = names.map { name ->
                val cached = cache[name]
                // volume is passed as the cache holds it, so it stays null for an uncached market,
                // unlike the fields that default to "0".
                WidgetPublicMarketEntity(name, 0L, 0L, cached?.lastPrice ?: "0", "0", "0",
                    false, cached?.change ?: "0", cached?.equivalent ?: "0", cached?.volume)
            }
            val repository = WidgetRepository(IdentityRepository.getInstance(context))
            val saved = repository.get(WidgetsEntity::class.java) ?: WidgetsEntity.getDefault()
            // The lambda ends in an assignment, so let returns Unit and never null. add therefore
            // runs only when no entry has this widget id, which keeps one entry per widget.
            saved.savedWidgetsEntity.find { it.widgetId == widgetId }?.let { it.selectedMarketsList = markets }
                ?: saved.savedWidgetsEntity.add(WidgetMarketsModel(widgetId, markets))
            // The whole WidgetsEntity is written back, including the entries of other widgets.
            repository.add(saved)
        }

        /**
         * Draws the widget [widgetId] as the older list widget (layout widget_markets, whose rows
         * StockWidgetService gives from the saved markets), on the night or day colour, and has
         * the host reload its rows.
         */
        @JvmStatic
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int, nightMode: Boolean) {
            // Markets are stored first so that the rows reloaded at the end read the new
            // selection.
            storeMarkets(context, widgetId)
            val views = RemoteViews(context.packageName, R.layout.widget_markets)
            // nightMode is taken as given rather than read with isNightMode; the colour is set
            // through RemoteViews' reflective setInt call on the root.
            views.setInt(R.id.widget_root, "setBackgroundColor", getColor(context, if (nightMode) R.color.ic_8 else R.color.ic_1))
            WidgetActions.hideLoadingTV(views, context, widgetId)
            WidgetActions.setList(views, context, widgetId)
            WidgetActions.setListClick(views, context, widgetId)
            WidgetActions.setUpdateTV(views, context, widgetId)
            appWidgetManager.updateAppWidget(widgetId, views)
            // After updateAppWidget, this makes the host ask the list's factory for its rows
            // again.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, WidgetViewIds.widgetList)
        }
    }
}
