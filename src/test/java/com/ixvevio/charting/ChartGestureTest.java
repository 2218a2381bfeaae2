/*
 * Checks the layout of a 400x300 surface with one numeric x and one numeric y axis, each fixed to
 * 0..10, and then how touch gestures change those ranges. setUp rebuilds the surface and both axes
 * before every test, so each gesture starts from the same ranges and pixel sizes. Gestures are
 * scripted through touch(), which dispatches single-pointer events straight to the surface.
 * Expected values are worked out in closed form from the axes' laid-out width and height.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.modifiers.RubberBandXyZoomModifier;
import com.ixvevio.charting.modifiers.ZoomExtentsModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** A chart surface lays out its axis pair, and pan, rubber-band and zoom-extents gestures change their ranges. */
@RunWith(RobolectricTestRunner.class)
public class ChartGestureTest {
    private IxveVioSurface surface;
    private NumericAxis xAxis;
    private NumericAxis yAxis;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new IxveVioSurface(activity);
        activity.setContentView(surface);
        xAxis = new NumericAxis(activity);
        yAxis = new NumericAxis(activity);
        // The fixed 0..10 ranges keep the pixel-to-data conversions simple: one data unit is a
        // tenth of the axis length.
        xAxis.setVisibleRange(new DoubleRange(0d, 10d));
        yAxis.setVisibleRange(new DoubleRange(0d, 10d));
        UpdateSuspender.using(surface, () -> {
            Collections.addAll(surface.getXAxes(), xAxis);
            Collections.addAll(surface.getYAxes(), yAxis);
        });
        surface.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 400, 300);
        // Lets the work posted during layout finish, so the layout sizes are final before a test
        // reads them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A MotionEvent from obtain() comes from a shared pool and is recycled once dispatched. The
     * meta state is always 0.
     */
    private void touch(int action, long downTime, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void axesAreLaidOutAroundTheSeriesArea() {
        // A NumericAxis placed in the x axes collection reports itself as the x axis and as
        // horizontal.
        assertTrue(xAxis.isXAxis());
        assertTrue(xAxis.isHorizontalAxis());
        // The x axis starts exactly where the series area ends at the bottom, and the y axis
        // starts where it ends on the right. So the axes sit below and to the right of the area,
        // and the x axis spans the area's full width.
        assertEquals(surface.getRenderableSeriesArea().getLayoutRect().bottom, xAxis.getLayoutRect().top);
        assertEquals(surface.getRenderableSeriesArea().getLayoutRect().right, yAxis.getLayoutRect().left);
        assertEquals(xAxis.getLayoutWidth(), surface.getRenderableSeriesArea().getLayoutWidth());
    }

    @Test
    public void dragToTheLeftPansTheXAxisToLaterValues() {
        // Only one modifier is present, so the drag can only be handled by the ZoomPanModifier
        // inside the group.
        Collections.addAll(surface.getChartModifiers(), new ModifierGroup(new ZoomPanModifier()));
        long down = SystemClock.uptimeMillis();
        // The touch moves from x 200 to 150, a net 50 px to the left, in two steps. y stays at
        // 100, so nothing should move vertically.
        touch(MotionEvent.ACTION_DOWN, down, down, 200, 100);
        touch(MotionEvent.ACTION_MOVE, down, down + 20, 170, 100);
        touch(MotionEvent.ACTION_MOVE, down, down + 40, 150, 100);
        touch(MotionEvent.ACTION_UP, down, down + 60, 150, 100);

        // 50 px of the x axis' width, in data units of a 0..10 range
        double shift = 50.0 / xAxis.getLayoutWidth() * 10;
        // Dragging left shows later values, so both ends grow by the shift. On a 350 px axis, for
        // example, the shift is 50 / 350 * 10 ≈ 1.4286 and the range becomes ≈ 1.4286..11.4286.
        assertEquals(shift, xAxis.getVisibleRange().getMinAsDouble(), 1e-4);
        assertEquals(10 + shift, xAxis.getVisibleRange().getMaxAsDouble(), 1e-4);
        // The y axis is untouched because the drag had no vertical part.
        assertEquals(0d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
    }

    @Test
    public void rubberBandZoomsBothAxesToTheDraggedRectangle() {
        RubberBandXyZoomModifier rubberBand = new RubberBandXyZoomModifier();
        // With animation off, the new ranges are set as soon as the gesture ends, with no looper
        // idling.
        rubberBand.setIsAnimated(false);
        surface.getChartModifiers().add(rubberBand);
        // The expected values below treat touch pixels as series-area pixels. This holds because
        // the axes lie below and to the right of the area, which leaves the area at the surface's
        // top-left corner.
        int width = xAxis.getLayoutWidth();
        int height = yAxis.getLayoutHeight();
        long down = SystemClock.uptimeMillis();
        // The band runs from a quarter to a half of each dimension.
        touch(MotionEvent.ACTION_DOWN, down, down, width / 4f, height / 4f);
        touch(MotionEvent.ACTION_MOVE, down, down + 20, width / 2f, height / 2f);
        touch(MotionEvent.ACTION_UP, down, down + 40, width / 2f, height / 2f);

        // x: from the left edge of the band to one pixel short of its right edge
        assertEquals(Math.round(width / 4f) * 10.0 / width, xAxis.getVisibleRange().getMinAsDouble(), 1e-4);
        // On a 350 px axis, for example: the left edge is round(87.5) = 88, so min = 88 * 10 / 350
        // ≈ 2.514. The right edge is 175 - 1 = 174, so max ≈ 4.971.
        assertEquals((Math.round(width / 2f) - 1) * 10.0 / width, xAxis.getVisibleRange().getMaxAsDouble(), 1e-4);
        // y grows upwards: the band's bottom edge is the new minimum
        assertEquals(10 - Math.round(height / 2f) * 10.0 / height, yAxis.getVisibleRange().getMinAsDouble(), 1e-4);
    }

    @Test
    public void animatedZoomExtentsAfterARubberBandZoomFitsYToAllTheData() {
        // 50 points with x 0..49 on a straight rising line, y = 70 + 60x / 49, which gives y 70 at
        // x 0 and y 130 at x 49.
        XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (int x = 0; x < 50; x++) {
            data.append((double) x, 70 + 60 * x / 49.0);
        }
        FastLineRenderableSeries line = new FastLineRenderableSeries();
        line.setDataSeries(data);
        RubberBandXyZoomModifier rubberBand = new RubberBandXyZoomModifier();
        // Only the rubber band is made instant, while the zoom extents modifier keeps its
        // animation. That is why the looper is advanced before the final assertions.
        rubberBand.setIsAnimated(false);
        UpdateSuspender.using(surface, () -> {
            surface.getRenderableSeries().add(line);
            Collections.addAll(surface.getChartModifiers(), rubberBand, new ZoomExtentsModifier());
        });
        int width = xAxis.getLayoutWidth();
        long down = SystemClock.uptimeMillis();
        // The band covers x from a quarter to a half of the width and y from pixel 50 to 150.
        touch(MotionEvent.ACTION_DOWN, down, down, width / 4f, 50);
        touch(MotionEvent.ACTION_MOVE, down, down + 20, width / 2f, 150);
        touch(MotionEvent.ACTION_UP, down, down + 40, width / 2f, 150);
        // Advances the main looper a full second so that everything the gesture posted has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Half the width maps to 5 on 0..10, and the band ends one pixel short of it, so the new
        // max is below 5.
        assertTrue(xAxis.getVisibleRange().getMaxAsDouble() < 5);

        // a double tap animates zoom extents: x to all the data, y to the data within that x range
        for (int tap = 0; tap < 2; tap++) {
            // Each tap lasts 10 ms and the looper moves on 90 ms before the next, keeping the two
            // taps close together in time.
            down = SystemClock.uptimeMillis();
            touch(MotionEvent.ACTION_DOWN, down, down, 200, 100);
            touch(MotionEvent.ACTION_UP, down, down + 10, 200, 100);
            ShadowLooper.idleMainLooper(90, TimeUnit.MILLISECONDS);
        }
        // A second of idle time lets the zoom extents animation run to its end values.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // x fits exactly 0..49, the first and last x in the data.
        assertEquals(0d, xAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(49d, xAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
        // The line is monotone, so its lowest and highest y (70 and 130) lie at the ends of that x
        // range. The assertions expect no padding around them.
        assertEquals(70d, yAxis.getVisibleRange().getMinAsDouble(), 1e-9);
        assertEquals(130d, yAxis.getVisibleRange().getMaxAsDouble(), 1e-9);
    }
}
