/*
 * Tests the older widget configure activity end to end under Robolectric. A placed widget's id is
 * passed in, markets are picked from a dialog fed by a local server, and rows are reordered by
 * synthetic touches. Saving writes the ordered markets to shared preferences and redraws the
 * widget. open builds the activity through setup and idles the main looper; pick opens the picker,
 * waits for its rows and toggles each named market; dragUp replays a down, two moves and an up
 * over a row's drag handle.
 */
package com.galtedex.ui.widget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.client.ui.widget.StockPickerDialog
import com.galtedex.android.R
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.WidgetTestSupport.idleMain
import com.galtedex.ui.widget.models.WidgetsEntity
import identity.IdentityRepository
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older native configure screen: pick markets, drag them into order, choose day or night, save. */
@RunWith(RobolectricTestRunner::class)
class OlderConfigureScreenJobTest : WidgetJobTestBase() {
    /**
     * The preferences file holds appwidget_<id> (the market list) and appwidget_theme_<id> (the
     * night choice); as a getter it fetches the preferences again on each read.
     */
    private val saved get() = context.getSharedPreferences("com.galtedex.ui.stock_widget.StockWidget", Context.MODE_PRIVATE)

    // the app's identity database is held for the process: the saved widgets do not reach later tests
    @After
    fun dropSavedWidgets() = IdentityRepository.getInstance(context).remove(WidgetsEntity::class.java)

    private fun open(widgetId: Int? = null): StockWidgetOrderActivity {
        val intent = Intent(context, StockWidgetOrderActivity::class.java)
        // With no id the extra is left out entirely, which is the case the last test covers.
        widgetId?.let { intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it) }
        return Robolectric.buildActivity(StockWidgetOrderActivity::class.java, intent).setup().get().also { idleMain() }
    }

    private fun StockWidgetOrderActivity.pick(vararg markets: String) {
        findViewById<View>(R.id.button_add).performClick()
        idleMain()
        val picker = supportFragmentManager.findFragmentByTag(StockPickerDialog.TAG) as StockPickerDialog
        val list = picker.requireView().findViewById<RecyclerView>(R.id.picker_list)!!
        // the picker fetches the public markets from the local server
        assertTrue(awaitMain { list.childCount > 0 })
        for (market in markets) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.stock)!!.text == market.substringBefore('_') }
            row.findViewById<View>(R.id.widget_switch)!!.performClick()
        }
        picker.requireView().findViewById<View>(R.id.picker_done)!!.performClick()
        idleMain()
    }

    /** Drags the row at [from] one row up by its handle, as a finger would. */
    private fun RecyclerView.dragUp(from: Int) {
        val row = findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.drag_handle)!!
        // Coordinates are in the RecyclerView's space: the row's offset plus the handle's offset
        // within the row, aimed at the handle's centre.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        val time = SystemClock.uptimeMillis()
        // After the down, a one-pixel move comes before the jump of 1.2 row heights, and the up
        // stays there. With a 100-pixel row the finger ends 120 pixels above the handle's centre,
        // past the row above.
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -1f, MotionEvent.ACTION_MOVE to -1.2f * row.height, MotionEvent.ACTION_UP to -1.2f * row.height)) {
            // Every event keeps the down time, and the looper is idled after each, so the
            // RecyclerView handles one event before the next arrives.
            dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y + dy, 0))
            idleMain()
        }
    }

    @Test
    fun thePickedMarketsAreSavedInTheDraggedOrder() {
        // Three markets are served and only two are picked. The second field is the price that the
        // widget's rows show later, and DOGE_USDT must not reach the widget.
        serve(listOf("BTC_USDT", "60000", "12.5", "1.5"), listOf("ETH_USDT", "3000", "100", "-2.25"), listOf("DOGE_USDT", "0.1", "5", "0"))
        val widgetId = WidgetHostSupport.placeWidget()
        val activity = open(widgetId)
        activity.pick("BTC_USDT", "ETH_USDT")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state)!!.visibility)
        assertEquals(2, list.adapter!!.itemCount)

        // Dragging row 1 (ETH) above row 0 swaps the two, which the saved string below reflects.
        list.dragUp(1)
        activity.findViewById<View>(R.id.button_save)!!.performClick()

        // Saved as the market names joined by commas, in the list's order after the drag.
        assertEquals("ETH_USDT,BTC_USDT", saved.getString("appwidget_$widgetId", null))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // the widget is drawn again as the list widget, on the day colour
        val drawn = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)!!
        // The day choice, left as it is here, gives the ic_1 background; the night test expects
        // ic_8.
        assertEquals(context.getColor(R.color.ic_1), (drawn.findViewById<View>(R.id.widget_root)!!.background as ColorDrawable).color)
        // its rows come from the declared StockWidgetService, which the host creates and binds
        val service = context.packageManager.resolveService(Intent(context, StockWidgetService::class.java), 0)!!.serviceInfo
        assertEquals(android.Manifest.permission.BIND_REMOTEVIEWS, service.permission)
        // The rows are built by asking the ListView's adapter for every view directly.
        val rows = drawn.findViewById<ListView>(R.id.widget_list)!!.let { list ->
            (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        }
        assertEquals(listOf("ETH" to "3000", "BTC" to "60000"),
            rows.map { it.findViewById<TextView>(R.id.stock)!!.text.toString() to it.findViewById<TextView>(R.id.price)!!.text.toString() })
        // its refresh button sends the update broadcast with the widget's id among the ids it reads
        val refresh = PendingIntent.getBroadcast(context, widgetId,
            Intent(context, StockWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
        assertArrayEquals(intArrayOf(widgetId), shadowOf(refresh).savedIntent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }

    @Test
    fun theNightChoiceIsStoredAtOnceAndAnEmptyListCancels() {
        val widgetId = WidgetHostSupport.placeWidget()
        val activity = open(widgetId)
        activity.findViewById<View>(R.id.fab_day_night)!!.performClick()
        activity.findViewById<View>(R.id.fab_night)!!.performClick()
        // Under the key that the app's migration (UpdateModule) reads the widget's theme from.
        assertTrue(saved.getBoolean("appwidget_theme_$widgetId", false))
        activity.findViewById<View>(R.id.button_save)!!.performClick()

        // With no market picked, save stores an empty string and cancels the result, yet the
        // widget is still drawn, on the night colour.
        assertEquals("", saved.getString("appwidget_$widgetId", null))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val drawn = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId)!!
        assertEquals(context.getColor(R.color.ic_8), (drawn.findViewById<View>(R.id.widget_root)!!.background as ColorDrawable).color)
    }

    @Test
    fun withoutAWidgetIdTheScreenCloses() {
        // With no EXTRA_APPWIDGET_ID, the screen finishes during setup with RESULT_CANCELED.
        val activity = open()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
