package app.client.lib.android.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.galtedex.ui.widget.WidgetActions
import widgetres.WidgetViewIds

/** The older widget configure screen's helpers (part widget). */
class MarketActivityDao {
    object AppUtils {
        /** The same preferences file in which that screen stores each widget's markets. */
        private const val PREFS = "com.galtedex.ui.stock_widget.StockWidget"

        private fun nightKey(widgetId: Int) = "appwidget_night_$widgetId"

        /** Whether the widget [widgetId] is drawn dark; day until a choice is stored. */
        @JvmStatic
        fun isNightMode(context: Context, widgetId: Int): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(nightKey(widgetId), false)

        @JvmStatic
        fun setNightMode(context: Context, widgetId: Int, night: Boolean) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(nightKey(widgetId), night).apply()
        }

        @JvmStatic
        fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

        /**
         * Draws the widget [widgetId] as the older list widget (layout widget_markets, whose rows
         * StockWidgetService gives), on the night or day colour, and has the host reload its rows.
         */
        @JvmStatic
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int, nightMode: Boolean) {
            val views = RemoteViews(context.packageName, R.layout.widget_markets)
            views.setInt(R.id.widget_root, "setBackgroundColor", getColor(context, if (nightMode) R.color.ic_8 else R.color.ic_1))
            WidgetActions.hideLoadingTV(views, context, widgetId)
            WidgetActions.setList(views, context, widgetId)
            WidgetActions.setListClick(views, context, widgetId)
            WidgetActions.setUpdateTV(views, context, widgetId)
            appWidgetManager.updateAppWidget(widgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, WidgetViewIds.widgetList)
        }
    }
}
