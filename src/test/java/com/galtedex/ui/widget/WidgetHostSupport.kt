/*
 * Acts as the home screen in widget tests, using Robolectric's shadow AppWidgetManager as the
 * host. placeWidget registers the provider with a fixed size and creates a widget id. Every id is
 * recorded in placed so WidgetJobTestBase can clear its state afterwards. sendHostUpdate delivers
 * the same update broadcast a launcher would send and runs the main looper so the provider handles
 * it. widgetTexts then walks the view the host last received and collects every text in layout
 * order.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.WidgetTestSupport.idleMain
import org.robolectric.Shadows.shadowOf

/** The test home screen: places stock widgets, sends the host's update and reads what it drew. */
object WidgetHostSupport {
    /** The ids of the widgets placed in the running test. */
    val placed = ArrayList<Int>()

    /** Places a stock widget (250 x 200 dp) on the test host and returns its id. */
    fun placeWidget(): Int {
        // The shadow of the system AppWidgetManager plays the host's part.
        val host = shadowOf(AppWidgetManager.getInstance(context))
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName(context, StockWidgetProvider::class.java)
            // Sizes in the provider info are in pixels, so 250 dp becomes 250 times the density;
            // at density 2 that is 500.
            val density = context.resources.displayMetrics.density
            minWidth = (250 * density).toInt()
            minHeight = (200 * density).toInt()
        }
        host.addInstalledProvider(info)
        // The widget starts with Glance's loading layout until the provider draws it.
        val id = host.createWidget(StockWidgetProvider::class.java, R.layout.glance_default_loading_layout)
        // This lets the host report the sized info for this id.
        host.putWidgetInfo(id, info)
        // WidgetJobTestBase clears the Glance state of every id recorded here.
        placed.add(id)
        return id
    }

    /** Places a widget whose markets were chosen, and lets the host draw it. */
    fun placeConfiguredWidget(vararg markets: String): Int {
        val id = placeWidget()
        // The names are saved before the update so the provider's draw can find them.
        StockWidgetStorage.saveMarketNames(context, id, markets.toList())
        sendHostUpdate(id)
        return id
    }

    /** What the host sends when it wants the widget drawn: onUpdate for these ids. */
    fun sendHostUpdate(vararg ids: Int) {
        // The explicit component makes sure StockWidgetProvider receives the broadcast.
        context.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(ComponentName(context, StockWidgetProvider::class.java))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        )
        // Delivery is queued on the paused main looper, so onUpdate only runs when the looper is
        // idled.
        idleMain()
    }

    /** The texts of the view that the host last drew for this widget. */
    fun widgetTexts(widgetId: Int): List<String> {
        // If the host has no view for this id yet, the result is an empty list.
        val view = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId) ?: return emptyList()
        return texts(view)
    }

    /**
     * Children are visited depth first, so the list follows layout order; tests compare indexOf
     * positions to check row order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
