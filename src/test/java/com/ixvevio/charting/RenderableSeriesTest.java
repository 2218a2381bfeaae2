/*
 * Draws series made through the shared extension builder on a 400x300 surface whose numeric or
 * category-date axes auto-range to the data. It then checks each series' render pass data, meaning
 * pixel coordinates, widths and the zero line, and the hit tests that search it. show() adds the
 * axes and the series in one suspended update, lays the chart out and draws one frame through
 * frame(). All frames go to the same canvas, so its shadow history piles up over a test. Error-bar
 * ranges are checked without a chart, using a coordinate calculator built from AxisParams.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.visuals.axes.AxisParams;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastFixedErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.VerticallyStackedColumnsCollection;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastOhlcRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.extensions.builders.IxveVioBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Collections;
import java.util.GregorianCalendar;

/**
 * Series built with the extension builders on a 400x300 chart whose axes fit the data: each frame
 * computes the series' render pass (points in pixels) that hit tests search, while the refused
 * licence keeps the series from drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderableSeriesTest {
    /**
     * Shared with the helpers and rebuilt for every test.
     */
    private IxveVioBuilder builder;
    private IxveVioSurface chart;
    private Canvas canvas;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxveVioBuilder.init(activity);
        builder = IxveVioBuilder.instance();
        chart = new IxveVioSurface(activity);
        activity.setContentView(chart);
        canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
    }

    @After
    public void tearDown() {
        IxveVioBuilder.dispose();
    }

    /**
     * Both axes auto-range on every update, so the series' data decides the visible ranges.
     */
    private void show(IRenderableSeries series) {
        NumericAxis xAxis = builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build();
        NumericAxis yAxis = builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build();
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
            Collections.addAll(chart.getRenderableSeries(), series);
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        frame();
    }

    /**
     * Calls onDraw directly with the canvas size, so every call runs a full render pass on the
     * same canvas.
     */
    private void frame() {
        chart.onDraw(canvas, 400, 300);
    }

    @Test
    public void mountainFitsTheAxesAndIsHitUnderItsLineButIsNotDrawnWithoutALicence() {
        // y = i², so the data spans 0..81.
        XyDataSeries<Double, Double> data = builder.newXyDataSeries(Double.class, Double.class).build();
        for (int i = 0; i < 10; i++) {
            data.append((double) i, (double) i * i);
        }
        FastMountainRenderableSeries series = builder.newMountainSeries().withDataSeries(data)
                .withStrokeStyle(Color.RED, 2f, true).withAreaFillColor(Color.GREEN).build();
        show(series);

        MountainRenderPassData rpd = (MountainRenderPassData) series.getCurrentRenderPassData();
        // After the first frame the render pass holds one pixel point per data point.
        assertTrue(rpd.isValid());
        assertEquals(10, rpd.pointsCount());
        // the y axis took the data's range 0..81
        ICoordinateCalculator yCalc = rpd.getYCoordinateCalculator();
        assertTrue(yCalc.getMinAsDouble() <= 0 && yCalc.getMaxAsDouble() >= 81);
        // The zero line lies at the pixel of data value 0.
        assertEquals(yCalc.getCoordinate(0), rpd.zeroLineCoord, 0.01f);

        // a touch on point 5 hits it; one above the line at x = 5 finds it but misses
        HitTestInfo hit = new HitTestInfo();
        // Point 5 has y value 25.
        float x5 = rpd.xCoords.get(5);
        float y5 = rpd.yCoords.get(5);
        series.hitTest(hit, x5, y5);
        assertTrue(hit.isHit);
        assertEquals(5, hit.dataSeriesIndex);
        assertEquals(25.0, hit.yValue);
        assertTrue(hit.hitRenderableSeries == series);
        // 40 px above the point (a smaller y) still finds index 5 as the nearest point but does
        // not count as a hit.
        series.hitTest(hit, x5, y5 - 40);
        assertFalse(hit.isHit);
        assertEquals(5, hit.dataSeriesIndex);
        // under the line, within the area, is a hit of the mountain
        series.hitTest(hit, (x5 + rpd.xCoords.get(6)) / 2, (y5 + rpd.zeroLineCoord) / 2 + 20, 1);
        assertTrue(hit.isHit);

        // no licence: the series drew neither its area nor its line
        assertEquals(0, Shadows.shadowOf(canvas).getPathPaintHistoryCount());
        // No line drawn in that frame used the stroke colour red.
        for (int i = 0; i < Shadows.shadowOf(canvas).getLinePaintHistoryCount(); i++) {
            assertTrue(Shadows.shadowOf(canvas).getDrawnLine(i).paint.getColor() != Color.RED);
        }

        // new data is taken on the next frame
        data.append(10d, 100d);
        frame();
        assertEquals(11, rpd.pointsCount());
    }

    @Test
    public void ohlcBarsTakeTheirWidthFromTheSpacingAndAreHitBetweenHighAndLow() {
        OhlcDataSeries<Double, Double> data = builder.newOhlcDataSeries(Double.class, Double.class).build();
        for (int i = 0; i < 5; i++) {
            // Bar i has open 10+i, high 14+i and low 8+i. The close is 12+i for even i and 9+i for
            // odd i, so bar 2 closes at 14.
            data.append((double) i, 10d + i, 14d + i, 8d + i, i % 2 == 0 ? 12d + i : 9d + i);
        }
        FastOhlcRenderableSeries series = builder.newOhlcSeries().withDataSeries(data).withDataPointWidth(0.5).build();
        // half a bar is added at each end of the x range: 4 gaps of 1 * 0.5 / 2
        assertEquals(-0.25, series.getXRange().getMinAsDouble(), 1e-9);
        assertEquals(4.25, series.getXRange().getMaxAsDouble(), 1e-9);
        show(series);

        OhlcRenderPassData rpd = (OhlcRenderPassData) series.getCurrentRenderPassData();
        assertEquals(5, rpd.pointsCount());
        float spacing = rpd.xCoords.get(1) - rpd.xCoords.get(0);
        // The bar's pixel width is the data point width (0.5) times the pixel spacing of
        // neighbouring points.
        assertEquals(spacing * 0.5f, rpd.dataPointWidthPx, 0.01f);

        HitTestInfo hit = new HitTestInfo();
        float x2 = rpd.xCoords.get(2);
        float middle = (rpd.highCoords.get(2) + rpd.lowCoords.get(2)) / 2;
        // 0.2 of the spacing is inside the bar's half width of 0.25 spacing, so the point is a
        // hit.
        series.hitTest(hit, x2 + spacing * 0.2f, middle);
        assertTrue(hit.isHit);
        assertEquals(2, hit.dataSeriesIndex);
        assertEquals(14.0, hit.yValue);
        // beside the bar, or above its high, misses
        series.hitTest(hit, x2 + spacing * 0.4f, middle);
        assertFalse(hit.isHit);
        // 5 px above the high pixel (a smaller y) is beyond the top of the bar.
        series.hitTest(hit, x2, rpd.highCoords.get(2) - 5);
        assertFalse(hit.isHit);
        // a vertical slice anywhere within the data finds the nearest bar
        series.verticalSliceHitTest(hit, x2 + spacing * 0.4f, 0);
        assertTrue(hit.isHit);
        assertEquals(2, hit.dataSeriesIndex);
    }

    @Test
    public void waveAnimationCollapsesTheSeriesOntoTheZeroLineUntilItEnds() {
        XyDataSeries<Double, Double> data = builder.newXyDataSeries(Double.class, Double.class).build();
        for (int i = 0; i < 10; i++) {
            // y = 5 + i keeps every point above the zero line, so the collapse onto it is visible.
            data.append((double) i, 5d + i);
        }
        FastMountainRenderableSeries series = builder.newMountainSeries().withDataSeries(data).build();
        show(series);
        MountainRenderPassData rpd = (MountainRenderPassData) series.getCurrentRenderPassData();
        // A copy of the y pixels taken before the animation, to compare with after it ends.
        float[] shown = Arrays.copyOf(rpd.yCoords.getItemsArray(), rpd.pointsCount());

        Animator animator = builder.newAnimator(series).withWaveTransformation().withDuration(1000).build();
        // Once started, the transformation is attached and every y pixel already sits on the zero
        // line.
        animator.start();
        assertNotNull(series.getRenderPassDataTransformation());
        for (int i = 0; i < rpd.pointsCount(); i++) {
            assertEquals(rpd.zeroLineCoord, rpd.yCoords.get(i), 0.01f);
        }
        // Ending the animation removes the transformation and puts back the y pixels taken before.
        animator.end();
        assertNull(series.getRenderPassDataTransformation());
        assertArrayEquals(shown, Arrays.copyOf(rpd.yCoords.getItemsArray(), rpd.pointsCount()), 0.01f);

        // start() holds the series' updates until the animation has started on the main thread
        builder.newAnimator(series).withWaveTransformation().start();
        assertTrue(series.getIsSuspended());
        ShadowLooper.idleMainLooper();
        assertFalse(series.getIsSuspended());
    }

    @Test
    public void stackedColumnsSitOnTheColumnsBeforeThemAndShareTheirWidth() {
        VerticallyStackedColumnsCollection stack = new VerticallyStackedColumnsCollection();
        StackedColumnRenderableSeries lower = new StackedColumnRenderableSeries();
        StackedColumnRenderableSeries upper = new StackedColumnRenderableSeries();
        // Lower values 1, 2 and 3 with an upper value of 2 each stack to tops of 3, 4 and 5.
        XyDataSeries<Double, Double> lowerData = new XyDataSeries<>(Double.class, Double.class);
        XyDataSeries<Double, Double> upperData = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < 3; i++) {
            lowerData.append((double) i, 1d + i);
            upperData.append((double) i, 2d);
        }
        lower.setDataSeries(lowerData);
        upper.setDataSeries(upperData);
        Collections.addAll(stack, lower, upper);
        // The stack collection is given to show() as a single renderable series.
        show(stack);

        StackedColumnRenderPassData bottom = (StackedColumnRenderPassData) lower.getCurrentRenderPassData();
        StackedColumnRenderPassData top = (StackedColumnRenderPassData) upper.getCurrentRenderPassData();
        // the y axis fits the stack's top (5), the upper columns start where the lower ones end
        assertTrue(top.getYCoordinateCalculator().getMaxAsDouble() >= 5);
        assertEquals(5d, top.yValues.get(2), 1e-9);
        // The upper columns' base pixel for column 2 is the lower columns' top pixel.
        assertEquals(bottom.yCoords.get(2), top.prevSeriesYCoords.get(2), 0.01f);
        float spacing = bottom.xCoords.get(1) - bottom.xCoords.get(0);
        // Columns fill 0.8 of the pixel spacing between neighbouring points.
        assertEquals(spacing * 0.8f, top.columnPixelWidth, 0.01f);

        // a touch inside the upper part of column 2 hits the upper series
        HitTestInfo hit = new HitTestInfo();
        // Halfway between the upper column's top and its base lies inside the upper part of the
        // column.
        stack.hitTest(hit, top.xCoords.get(2), (top.yCoords.get(2) + top.prevSeriesYCoords.get(2)) / 2);
        assertTrue(hit.isHit);
        assertTrue(hit.hitRenderableSeries == upper);
    }

    @Test
    public void fixedErrorsWidenTheYRangeAbsolutelyOrRelatively() {
        XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        data.append(0d, 2d);
        data.append(1d, 8d);
        FastFixedErrorBarsRenderableSeries series = new FastFixedErrorBarsRenderableSeries();
        series.setDataSeries(data);
        // getYRange needs an x coordinate calculator, so one is built for a horizontal 100 px
        // viewport over 0..1 instead of laying out a chart.
        AxisParams params = new AxisParams();
        params.isHorizontalAxis = true;
        params.viewportDimension = 100;
        ICoordinateCalculator xCalculator = CoordinateCalculatorFactory.create(params, 0, 1);

        series.setErrorType(ErrorType.Absolute);
        series.setErrorLow(0.5);
        series.setErrorHigh(0.5);
        // Absolute errors: 2 - 0.5 = 1.5 and 8 + 0.5 = 8.5.
        assertEquals(1.5, series.getYRange(xCalculator, false).getMinAsDouble(), 1e-9);
        assertEquals(8.5, series.getYRange(xCalculator, false).getMaxAsDouble(), 1e-9);

        // relative: a tenth of the value
        series.setErrorType(ErrorType.Relative);
        series.setErrorHigh(0.1);
        // Relative errors: the high becomes 8 + 8 × 0.1 = 8.8, and the low of 0.5 now means half
        // the value, 2 - 2 × 0.5 = 1.0.
        assertEquals(8.8, series.getYRange(xCalculator, false).getMaxAsDouble(), 1e-9);
        assertEquals(1.0, series.getYRange(xCalculator, false).getMinAsDouble(), 1e-9);
    }

    @Test
    public void candlesAndVolumeColumnsOnACategoryDateAxisArePlacedByIndexAndHitInTheirBodies() {
        OhlcDataSeries<Date, Double> prices = builder.newOhlcDataSeries(Date.class, Double.class).build();
        XyDataSeries<Date, Double> volumes = builder.newXyDataSeries(Date.class, Double.class).build();
        for (int i = 0; i < 6; i++) {
            // irregular times: a category axis spaces the candles evenly all the same
            Date time = new Date(1_700_000_000_000L + i * i * 60_000L);
            prices.append(time, 10d + i, 14d + i, 8d + i, 12d + i);
            volumes.append(time, 5d);
        }
        FastCandlestickRenderableSeries candles = builder.newCandlestickSeries().withDataSeries(prices)
                .withFillUpColor(Color.GREEN).withFillDownColor(Color.RED).build();
        FastColumnRenderableSeries columns = builder.newColumnSeries().withDataSeries(volumes).withFillColor(Color.GRAY).build();
        CategoryDateAxis xAxis = builder.newCategoryDateAxis().withAutoRangeMode(AutoRange.Always).build();
        NumericAxis yAxis = builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build();
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
            Collections.addAll(chart.getRenderableSeries(), candles, columns);
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        frame();

        OhlcRenderPassData rpd = (OhlcRenderPassData) candles.getCurrentRenderPassData();
        assertEquals(6, rpd.pointsCount());
        // On the category date axis the x value of point 3 is its index, 3, and not its time.
        assertEquals(3d, rpd.xValues.get(3), 0d);
        float spacing = rpd.xCoords.get(1) - rpd.xCoords.get(0);
        // The first and last pixel gaps are equal even though their time gaps are 1 and 9 minutes.
        assertEquals(spacing, rpd.xCoords.get(5) - rpd.xCoords.get(4), 0.01f);

        HitTestInfo hit = new HitTestInfo();
        // A touch at the middle of candle 3's body between open and close is a hit. The y value
        // reported is its close, 12 + 3 = 15.
        candles.hitTest(hit, rpd.xCoords.get(3), (rpd.openCoords.get(3) + rpd.closeCoords.get(3)) / 2);
        assertTrue(hit.isHit);
        assertEquals(15.0, hit.yValue);

        ColumnRenderPassData volumeRpd = (ColumnRenderPassData) columns.getCurrentRenderPassData();
        // Volume columns fill 0.8 of the same index spacing.
        assertEquals(spacing * 0.8f, volumeRpd.columnPixelWidth, 0.01f);
        // Midway between column 2's top and the zero line is inside the column.
        columns.hitTest(hit, volumeRpd.xCoords.get(2), (volumeRpd.yCoords.get(2) + volumeRpd.zeroLineCoord) / 2);
        assertTrue(hit.isHit);
        assertEquals(2, hit.dataSeriesIndex);
        // 25 px above the column's top misses.
        columns.hitTest(hit, volumeRpd.xCoords.get(2), volumeRpd.yCoords.get(2) - 25);
        assertFalse(hit.isHit);
    }

    @Test
    public void dailyCandleLabelsNameTheMonthOnItsFirstDayOnly() {
        OhlcDataSeries<Date, Double> prices = builder.newOhlcDataSeries(Date.class, Double.class).build();
        // Twenty consecutive days that start seven days before the end of the month, so the data
        // crosses into the next month at index 7.
        Calendar day = new GregorianCalendar(2024, Calendar.JANUARY, 25);
        for (int i = 0; i < 20; i++) {
            prices.append(day.getTime(), 10d, 14d, 8d, 12d);
            day.add(Calendar.DATE, 1);
        }
        FastCandlestickRenderableSeries candles = builder.newCandlestickSeries().withDataSeries(prices)
                .withFillUpColor(Color.GREEN).withFillDownColor(Color.RED).build();
        CategoryDateAxis xAxis = builder.newCategoryDateAxis().withAutoRangeMode(AutoRange.Always).build();
        NumericAxis yAxis = builder.newNumericAxis().withAutoRangeMode(AutoRange.Always).build();
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
            Collections.addAll(chart.getRenderableSeries(), candles);
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        frame();

        // index 7 is Thursday 1 February, index 11 Monday 5 February
        assertEquals("Feb", xAxis.getLabelProvider().formatLabel(7).toString());
        assertEquals("05 Feb", xAxis.getLabelProvider().formatLabel(11).toString());
    }
}
