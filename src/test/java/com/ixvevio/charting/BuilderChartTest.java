/*
 * Builds a chart surface with its axes and modifiers through the shared extension builder, lays it
 * out at 400x300 and checks three things in turn. The first is that the x axis' range limit clips
 * the initial visible range. The second is that a scripted horizontal drag moves both ends of that
 * range by the same data distance. The last is that one direct draw fills the x axis' tick lists.
 * The builder is initialised inside the test and disposed in tearDown, so every run starts without
 * a shared instance left over.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.charting.modifiers.AxisDragModifierBase;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.extensions.builders.IxveVioBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The wallet chart's setup through the extension builders: a category date x axis showing the
 * last 60 of 100 points within a 0..100 limit, a numeric y axis and the modifier group; a drag in
 * the series area pans the x axis, and a frame is drawn onto a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class BuilderChartTest {
    @After
    public void tearDown() {
        // init and instance are static, so the builder outlives a single test unless it is
        // disposed here.
        IxveVioBuilder.dispose();
    }

    @Test
    public void builtChartPansWithinItsLimitAndDraws() {
        // setup() drives the Robolectric activity through its lifecycle, so the surface has a live
        // context and window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxveVioBuilder.init(activity);
        IxveVioBuilder builder = IxveVioBuilder.instance();
        IxveVioSurface chart = new IxveVioSurface(activity);
        activity.setContentView(chart);

        // The initial range 40..102 is wider than the 0..100 limit on purpose, which lets the
        // first assertion show the clipping.
        CategoryDateAxis xAxis = builder.newCategoryDateAxis().withDrawLabels(false)
                .withVisibleRange(new DoubleRange(40d, 102d)).withVisibleRangeLimit(0, 100).build();
        NumericAxis yAxis = builder.newNumericAxis().withDrawMajorGridLines(false).withAutoRangeMode(AutoRange.Always).build();
        ModifierGroup modifiers = builder.newModifierGroup()
                .withXAxisDragModifier().withReceiveHandledEvents(true).withDragMode(AxisDragModifierBase.AxisDragMode.Pan).build()
                .withPinchZoomModifier().withReceiveHandledEvents(true).withXyDirection(Direction2D.XDirection).build()
                .withZoomPanModifier().withReceiveHandledEvents(true).build()
                .withZoomExtentsModifier().withReceiveHandledEvents(true).build()
                .build();
        // The axes and the modifier group go into their collections within one
        // UpdateSuspender.using block rather than one by one.
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
            Collections.addAll(chart.getChartModifiers(), modifiers);
        });
        // Exact measure specs give fixed pixel sizes, and the shift assertions below depend on the
        // axis width that follows from them.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        // Runs the work posted to the main looper during layout before anything reads the axes.
        ShadowLooper.idleMainLooper();

        // the limit cut the initial range's max from 102 to 100
        assertEquals(100d, xAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
        assertFalse(xAxis.getDrawLabels());

        // One down time is shared by the whole gesture, as Android expects for events of one touch
        // sequence.
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            // Each event's time in milliseconds tracks its x offset from 100: the gesture runs
            // DOWN at x 100, MOVE at 130 at +30 ms, MOVE at 150 at +50 ms and UP at 150. y stays
            // at 100, and the event is recycled after dispatch because obtain() takes it from a
            // pool.
            MotionEvent event = MotionEvent.obtain(down, down + step[1] - 100, step[0], step[1], 100, 0);
            chart.dispatchTouchEvent(event);
            event.recycle();
        }
        // The 50 px drag is converted into data units of the 60-wide visible range (40..100). On a
        // 300 px axis, for example, that is 50 / 300 * 60 = 10, and the range would move to
        // 30..90.
        double shift = 50.0 / xAxis.getLayoutWidth() * 60;
        // Both ends move by the same amount, so the width stays 60: the drag panned and did not
        // zoom. Dragging to the right shows earlier values.
        assertEquals(40 - shift, xAxis.getVisibleRange().getMinAsDouble(), 1e-3);
        assertEquals(100 - shift, xAxis.getVisibleRange().getMaxAsDouble(), 1e-3);

        // a frame runs the render pass: the x axis' ticks and their pixel positions are worked out
        chart.onDraw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)), 400, 300);
        int majorTicks = xAxis.getTickProvider().getTicks().getMajorTicks().size();
        assertTrue(majorTicks > 0);
        // Every major tick has a pixel coordinate, so the two lists have the same length.
        assertEquals(majorTicks, xAxis.getTickCoordinatesProvider().getTickCoordinates().getMajorTickCoordinates().size());
    }
}
