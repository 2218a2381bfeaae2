/*
 * Tests a chart surface under Robolectric. Setup builds an activity, initialises the builder
 * singleton and adds both series to the surface. It lays the surface out at 400x400, idles the
 * looper and draws once onto a bitmap canvas; the builder is disposed after each test. Touch
 * points come from at, which turns an angle and a distance into coordinates around the centre from
 * the pie's last render pass. The second test taps a segment, checks the selection and the legend
 * that the legend modifier adds, then switches to a custom theme.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevio.charting.modifiers.PieChartLegendModifier;
import com.ixvevio.charting.modifiers.PieSegmentSelectionModifier;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.themes.ThemeProvider;
import com.ixvevio.charting.visuals.IxveVioPieChartSurface;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.drawing.common.FontStyle;
import com.ixvevio.extensions.builders.IxveVioBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * A 400x400 pie chart (centre 200, 200) built with the extension builders: a pie of segments 1, 1 and 2 inside a
 * donut ring of the same height. Segments take their share of the circle, touches find and select
 * them, and the refused licence keeps the segments from being drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class PieChartTest {
    private IxveVioPieChartSurface chart;
    private PieRenderableSeries pie;
    private DonutRenderableSeries donut;
    private Canvas canvas;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init must come before instance(), and tearDown disposes the builder, so each test starts
        // from a fresh one.
        IxveVioBuilder.init(activity);
        IxveVioBuilder builder = IxveVioBuilder.instance();
        chart = new IxveVioPieChartSurface(activity);
        pie = builder.newPieSeries().withSeriesName("Pie").withSegments(
                builder.newPieSegment().withValue(1).withTitle("A").withFillColor(Color.RED).build(),
                builder.newPieSegment().withValue(1).withTitle("B").withFillColor(Color.GREEN).build(),
                builder.newPieSegment().withValue(2).withTitle("C").withFillColor(Color.BLUE).build()).build();
        donut = builder.newDonutSeries().withSegments(
                builder.newPieSegment().withValue(3).withTitle("D").withFillColor(Color.GRAY).build()).build();
        chart.getRenderableSeries().add(pie);
        chart.getRenderableSeries().add(donut);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 400);
        // Idling lets posted layout work run, so the render pass data exists before the draw and
        // before the tests read it.
        ShadowLooper.idleMainLooper();
        canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
    }

    @After
    public void tearDown() {
        IxveVioBuilder.dispose();
    }

    /** The point at angle degrees (clockwise from 3 o'clock) and distance from the chart's centre. */
    private float[] at(double degrees, double distance) {
        PieRenderPassData rpd = (PieRenderPassData) pie.getCurrentRenderPassData();
        // Angles grow clockwise because screen y grows downward, so 90 degrees points straight
        // below the centre; with centre (200, 200), at(90, 50) gives (200, 250).
        return new float[]{(float) (rpd.center.x + distance * Math.cos(Math.toRadians(degrees))),
                (float) (rpd.center.y + distance * Math.sin(Math.toRadians(degrees)))};
    }

    @Test
    public void segmentsTakeTheirShareOfTheCircleAndAreFoundByAngleAndRing() {
        PieRenderPassData rpd = (PieRenderPassData) pie.getCurrentRenderPassData();
        assertEquals(3, rpd.segmentsAngles.size());
        // Each segment gets its share of the total of 4: A and B each get 1/4 of 360, which is 90
        // degrees. C gets 2/4, 180 degrees, starting where B ends, at 180.
        assertEquals(90f, rpd.segmentsAngles.get(0), 1e-3f);
        assertEquals(180f, rpd.segmentsStartAngles.get(2), 1e-3f);
        assertEquals(180f, rpd.segmentsAngles.get(2), 1e-3f);
        // the pie and the donut ring each get half of the radius
        assertEquals(2 * pie.outerRadius, donut.outerRadius, 0.01f);

        PieHitTestInfo hit = new PieHitTestInfo();
        // 225 degrees lies in C's span from 180 to 360, and half the pie's radius is inside the
        // pie.
        float[] inC = at(225, pie.outerRadius / 2);
        pie.hitTest(hit, inC[0], inC[1]);
        assertTrue(hit.isHit);
        assertEquals(2, hit.segmentIndex);
        // beyond the pie's radius the angle still names segment 0, but it is not hit ...
        float[] outside = at(45, pie.outerRadius * 1.5);
        pie.hitTest(hit, outside[0], outside[1]);
        assertEquals(0, hit.segmentIndex);
        assertFalse(hit.isHit);
        // ... it lies on the donut's ring, whose hole holds the pie
        donut.hitTest(hit, outside[0], outside[1]);
        assertTrue(hit.isHit);
        // The point inside the pie falls in the donut's hole, so the donut misses it.
        donut.hitTest(hit, inC[0], inC[1]);
        assertFalse(hit.isHit);

        // no licence: no segment was drawn
        assertEquals(0, Shadows.shadowOf(canvas).getPathPaintHistoryCount());
    }

    @Test
    public void touchSelectsTheSegmentUnderItAndTheLegendListsTheSegments() {
        chart.getChartModifiers().add(new PieSegmentSelectionModifier());
        PieChartLegendModifier legend = new PieChartLegendModifier(chart.getContext());
        legend.setSourceSeries(pie);
        chart.getChartModifiers().add(legend);
        ShadowLooper.idleMainLooper();
        // The centre is still at 200 after the legend modifier is added, so points from at() still
        // land in the intended segments.
        assertEquals(200f, ((PieRenderPassData) pie.getCurrentRenderPassData()).center.x, 0f);

        // 135 degrees lies in B's span from 90 to 180, so the tap should select segment 1.
        float[] inB = at(135, pie.outerRadius / 2);
        long down = SystemClock.uptimeMillis();
        // The down and the up share one down time and one point, which the selection modifier
        // handles as a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, inB[0], inB[1], 0);
            chart.dispatchTouchEvent(event);
            event.recycle();
        }
        assertTrue(pie.getSegmentsCollection().get(1).getIsSelected());
        assertFalse(pie.getSegmentsCollection().get(0).getIsSelected());
        assertTrue(pie.getIsSelected());
        assertEquals(1, pie.getSelectedSegmentsCollection().size());

        IxveVioLegend legendView = findLegend(chart);
        assertEquals(3, legendView.getChildCount());

        // another theme's label colour reaches the legend's rows
        ThemeManager.addTheme(7, new ThemeProvider(7) {
            @Override
            public FontStyle getDefaultLabelTextStyle() {
                return new FontStyle(12f, Color.YELLOW);
            }
        });
        chart.setTheme(7);
        android.view.ViewGroup row = (android.view.ViewGroup) legendView.getChildAt(0);
        // The row's last child is the label TextView; after the theme change it must carry the
        // theme's yellow.
        assertEquals(Color.YELLOW, ((TextView) row.getChildAt(row.getChildCount() - 1)).getCurrentTextColor());
    }

    /**
     * Searches the view tree depth first and returns the first legend found, or null when none
     * exists under view.
     */
    private static IxveVioLegend findLegend(View view) {
        if (view instanceof IxveVioLegend) {
            return (IxveVioLegend) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                IxveVioLegend found = findLegend(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
