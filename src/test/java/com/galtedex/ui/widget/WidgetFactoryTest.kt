/*
 * Checks the older RemoteViews widget path. The service hands out a factory for one widget id, and
 * that factory lists the markets saved for the widget. It takes prices, changes and equivalents
 * from the separately stored market data. The repository is filled first, then the service's use
 * case is replaced so that the factory reads this repository. The factory's rows are then inflated
 * into real views and their texts and visibilities are read.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.interactors.GetSavedWidgetMarketsUseCase
import com.galtedex.ui.widget.models.WidgetMarketDBModel
import com.galtedex.ui.widget.models.WidgetMarketsModel
import com.galtedex.ui.widget.models.WidgetPublicMarketEntity
import com.galtedex.ui.widget.models.WidgetsEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import widget.R

/** The older RemoteViews widget: its service's factory shows a widget's saved markets with the stored prices. */
@RunWith(RobolectricTestRunner::class)
class WidgetFactoryTest {
    /**
     * Only the name, price, change and equivalent vary between rows; the other fields are fixed.
     * The expected "Vol 30000" for ETH_BTC equals this fixed 10 times the stored equivalent 3000.
     */
    private fun market(name: String, price: String, change: String, equivalent: String) =
        WidgetPublicMarketEntity(name, 1, 2, price, "0", "10", false, change, equivalent, null)

    @Test
    fun showsTheSavedMarketsOfTheWidgetWithTheStoredPrices() {
        val repository = OlderWidgetSupport.repository()
        // Widget 5's saved entries carry older prices (0.04, 59000). Widget 6 is there to show
        // that another widget's markets are left out.
        repository.add(WidgetsEntity(mutableListOf(
            WidgetMarketsModel(5, listOf(market("ETH_BTC", "0.04", "1", ""), market("BTC_USDT", "59000", "1", ""))),
            WidgetMarketsModel(6, listOf(market("DOGE_USDT", "0.1", "1", ""))),
        )))
        // The stored market data is where the shown values are expected to come from: 0.05, not
        // the saved 0.04.
        repository.add(WidgetMarketDBModel(listOf(market("ETH_BTC", "0.05", "-2.25", "3000"), market("BTC_USDT", "60000", "1.5", "60000"))))

        val service = Robolectric.buildService(StockWidgetService::class.java).get()
        // The service's use case is set by hand to one built on this test's repository.
        StockWidgetService_MembersInjector.injectGetSavedWidgetMarketsUseCase(service, GetSavedWidgetMarketsUseCase(repository))
        // The widget id extra ties the factory to widget 5.
        val factory = service.onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5))
        factory.onCreate()

        // The count is two: only widget 5's markets, without widget 6's DOGE_USDT.
        assertEquals(2, factory.count)
        val row = factory.getViewAt(0).apply(context, FrameLayout(context))
        fun text(id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        // The name is split at the underscore into the stock and money texts. The equivalent is
        // shown with a "$ " prefix.
        assertEquals(listOf("ETH", "BTC", "0.05", "$ 3000", "Vol 30000"), listOf(text(R.id.stock), text(R.id.money), text(R.id.price), text(R.id.recast), text(R.id.volume)))
        // A negative change goes into the visible "change" view and hides "change_green". The
        // positive 1.5 below shows in "change_green" with a "+" sign.
        assertEquals("-2.25 %", text(R.id.change))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.change)!!.visibility)
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.change_green)!!.visibility)
        assertEquals("+1.5 %", factory.getViewAt(1).apply(context, FrameLayout(context)).findViewById<TextView>(R.id.change_green)!!.text.toString())
    }
}
