/*
 * Drives a real chart surface inside a Robolectric activity with touch events and checks what
 * series-level modifiers do. setUp builds a 400 by 300 surface with 0..10 axes and a line of
 * eleven points where y = x. It lays the surface out and draws it once by hand, so the line's
 * render pass holds pixel coordinates. Each test adds one modifier and touches at those
 * coordinates shifted into the series area. It then reads the selection state, or the tooltip view
 * left in the view tree.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.CursorModifier;
import com.ixvevio.charting.modifiers.SeriesSelectionModifier;
import com.ixvevio.charting.modifiers.TooltipModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltipBase;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Modifiers that work on the series: a touch on a line selects it, and the tooltip and cursor
 * modifiers show the values of the point under the finger while it is down.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesModifiersTest {
    private IxveVioSurface chart;
    private FastLineRenderableSeries line;
    /**
     * Read after the manual draw in setUp; touch treats its coordinates as relative to the series
     * area.
     */
    private XyRenderPassData rpd;
    /**
     * The series area in surface pixels, used by touch to offset the render pass coordinates.
     */
    private Rect area;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        chart = new IxveVioSurface(activity);
        activity.setContentView(chart);
        NumericAxis xAxis = new NumericAxis(activity);
        NumericAxis yAxis = new NumericAxis(activity);
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        yAxis.setVisibleRange(new DoubleRange(0d, 10d));
        XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i <= 10; i++) {
            data.append((double) i, (double) i);
        }
        line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
            Collections.addAll(chart.getRenderableSeries(), line);
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        // Idles the main looper so that work posted during setup and layout has run before the
        // manual draw.
        ShadowLooper.idleMainLooper();
        // The render pass data is read right after this draw, so the touches aim at the pixels it
        // produced.
        chart.onDraw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)), 400, 300);
        rpd = (XyRenderPassData) line.getCurrentRenderPassData();
        area = chart.getRenderableSeriesArea().getLayoutRect();
    }

    private void touch(int action, long downTime, float x, float y) {
        // Down and up events of one gesture share downTime; x and y are shifted from series-area
        // pixels into surface pixels, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, area.left + x, area.top + y, 0);
        chart.dispatchTouchEvent(event);
        // The event is recycled once dispatched, so nothing may hold on to it after
        // dispatchTouchEvent returns.
        event.recycle();
    }

    /**
     * Depth-first search of the view tree that returns the first tooltip found, or null when there
     * is none.
     */
    private static SeriesTooltipBase findTooltip(View view) {
        if (view instanceof SeriesTooltipBase) {
            return (SeriesTooltipBase) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeriesTooltipBase found = findTooltip(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void touchOnTheLineSelectsItAndTouchBesideItDeselects() {
        chart.getChartModifiers().add(new SeriesSelectionModifier());
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, rpd.xCoords.get(5), rpd.yCoords.get(5));
        touch(MotionEvent.ACTION_UP, down, rpd.xCoords.get(5), rpd.yCoords.get(5));
        assertTrue(line.getIsSelected());
        assertEquals(Collections.singletonList(line), chart.getSelectedRenderableSeries());

        down = SystemClock.uptimeMillis();
        // A tap 60 px above point 5 misses the line, and it clears the earlier selection rather
        // than leaving it in place.
        touch(MotionEvent.ACTION_DOWN, down, rpd.xCoords.get(5), rpd.yCoords.get(5) - 60);
        touch(MotionEvent.ACTION_UP, down, rpd.xCoords.get(5), rpd.yCoords.get(5) - 60);
        assertFalse(line.getIsSelected());
    }

    @Test
    public void tooltipShowsThePointUnderTheFingerWhileItIsDown() {
        TooltipModifier tooltip = new TooltipModifier();
        tooltip.setOffset(0);
        chart.getChartModifiers().add(tooltip);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, rpd.xCoords.get(4), rpd.yCoords.get(4));

        SeriesTooltipBase shown = findTooltip(chart);
        assertNotNull(shown);
        // Point 4 has x 4 and y 4, so both values print as 4.0, one per line.
        assertEquals("X: 4.0\nY: 4.0", shown.getText().toString());

        touch(MotionEvent.ACTION_UP, down, rpd.xCoords.get(4), rpd.yCoords.get(4));
        SeriesTooltipBase after = findTooltip(chart);
        // Lifting the finger may either remove the tooltip or empty its text; both outcomes pass.
        assertTrue(after == null || after.getText().length() == 0);
    }

    @Test
    public void cursorShowsThePointOnItsVerticalLineAnywhereAboveIt() {
        chart.getChartModifiers().add(new CursorModifier());
        long down = SystemClock.uptimeMillis();
        // The touch lands 2 px right of point 7 and 5 px below the top of the series area, well
        // above the point itself on a 0..10 axis.
        touch(MotionEvent.ACTION_DOWN, down, rpd.xCoords.get(7) + 2, 5);

        SeriesTooltipBase shown = findTooltip(chart);
        assertNotNull(shown);
        // The point is chosen by x alone: the nearest x to the touch is point 7, whatever the
        // height of the finger.
        assertEquals("X: 7.0\nY: 7.0", shown.getText().toString());

        touch(MotionEvent.ACTION_UP, down, rpd.xCoords.get(7) + 2, 5);
        SeriesTooltipBase after = findTooltip(chart);
        assertTrue(after == null || after.getText().length() == 0);
    }
}
