/*
 * Starts ActivityTest and lets its main looper settle, then checks that the adapter holds 21
 * series. It draws the first row's chart once on an offscreen bitmap and checks that the chart
 * shows exactly that row's series, with both axes fitted to it. IxveVioBuilder is disposed after
 * every test.
 */
package com.galtedex.util.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.core.chart.ChartAdapter
import com.galtedex.android.R
import com.ixvevio.extensions.builders.IxveVioBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sample-chart screen lists its 21 series, each in a chart whose axes a frame fits to it. */
@RunWith(RobolectricTestRunner::class)
class ActivityTestTest {
    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    fun tearDown() = IxveVioBuilder.dispose()

    @Test
    fun listsTheSampleSeriesEachInAChartFittedToIt() {
        val activity = Robolectric.buildActivity(ActivityTest::class.java).setup().get()
        // Work posted to the paused main looper, such as list submission and layout, runs only
        // when the looper is idled, so the count and view holders are read after this.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(21, activity.adapter.itemCount)

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val chart = (list.findViewHolderForAdapterPosition(0) as ChartAdapter.ChartHolder).chart
        // A bitmap of the chart's own size serves as the canvas for one draw pass, and the axis
        // ranges are read only after that pass.
        chart.onDraw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)), chart.width, chart.height)
        val series = activity.adapter.currentList[0]
        assertEquals(1, chart.renderableSeries.size)
        assertSame(series, chart.renderableSeries[0].dataSeries)
        assertEquals(1.0, chart.xAxes[0].visibleRange.minAsDouble, 1e-9)
        // The x range is checked against the fixed numbers 1 and 499, while the y range must equal
        // the series' own yRange exactly.
        assertEquals(499.0, chart.xAxes[0].visibleRange.maxAsDouble, 1e-9)
        assertEquals(series.yRange.minAsDouble, chart.yAxes[0].visibleRange.minAsDouble, 1e-9)
        assertEquals(series.yRange.maxAsDouble, chart.yAxes[0].visibleRange.maxAsDouble, 1e-9)
    }
}
