/*
 * Tests a NumericAxis laid out 100 px wide over 0..10, so one pixel is 0.1 units. Scrolling and
 * zooming are checked through the visible range, and the tick and label providers are attached to
 * the axis's services.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;
import com.ixvevio.data.model.DoubleRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A horizontal numeric axis 100 px long showing 0..10: pixel drags and zooms change its visible
 * range, and its tick and label providers work from that range.
 */
@RunWith(RobolectricTestRunner.class)
public class AxisTest {
    private NumericAxis axis;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        axis = new NumericAxis(context);
        axis.setVisibleRange(new DoubleRange(0d, 10d));
        axis.layoutArea(0, 0, 100, 20);
    }

    @Test
    public void scrollMovesTheRangeWithTheFingerAndZoomByGrowsIt() {
        // 10 px is 1 unit, so the range moves from 0..10 to -1..9.
        axis.scroll(10f, ClipMode.None);
        assertEquals(-1d, axis.getVisibleRange().getMinAsDouble(), 1e-6);
        assertEquals(9d, axis.getVisibleRange().getMaxAsDouble(), 1e-6);

        // The range spans 10 units, so each end moves out by 0.5 × 10 = 5, giving -6..14.
        axis.zoomBy(0.5, 0.5);
        assertEquals(-6d, axis.getVisibleRange().getMinAsDouble(), 1e-6);
        assertEquals(14d, axis.getVisibleRange().getMaxAsDouble(), 1e-6);
    }

    @Test
    public void scrollClipsAtTheVisibleRangeLimit() {
        // Scrolling 30 px means moving 3 units.
        axis.setVisibleRangeLimit(new DoubleRange(0d, 20d));
        axis.scroll(30f, ClipMode.None);
        // 3 units left of 0 is outside the limit, so the min stays at 0
        assertEquals(0d, axis.getVisibleRange().getMinAsDouble(), 1e-6);
    }

    @Test
    public void ticksAndLabelsFollowTheVisibleRange() {
        NumericTickProvider ticks = new NumericTickProvider();
        // The provider must be attached to the axis's services before update() can read the range.
        ticks.attachTo(axis.getServices());
        ticks.update();
        // at most 10 major ticks over 0..10: a step of 1, with 5 minor steps each
        assertEquals(11, ticks.getTicks().getMajorTicks().size());
        assertEquals(2d, ticks.getTicks().getMajorTicks().get(2), 1e-6);
        // There are 10 intervals with 4 inner minor ticks each, so 40.
        assertEquals(40, ticks.getTicks().getMinorTicks().size());

        NumericLabelProvider labels = new NumericLabelProvider();
        labels.attachTo(axis.getServices());
        // The format and the normalized notation together give 12345 the form 1.23 × 10 to the 4.
        axis.setTextFormatting("0.##E0");
        axis.setScientificNotation(ScientificNotation.Normalized);
        labels.update();
        assertEquals("1.23x104", labels.formatLabel(12345d).toString());
    }
}
