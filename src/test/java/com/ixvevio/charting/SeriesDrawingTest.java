/*
 * Draws series through the drawing manager onto a Robolectric canvas and reads back the recorded
 * draw calls, and also runs the point resampler on a long series. Every drawing test calls
 * beginDraw, then one or more iterate calls, then endDraw. It then checks counts, colours and
 * geometry through the shadow canvas. The shadow keeps its history across passes, so counts taken
 * in a second pass include the first.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.DrawingContextFactory;
import com.ixvevio.charting.visuals.renderableSeries.SeriesDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.ixvevio.drawing.canvas.CanvasAssetManager2D;
import com.ixvevio.drawing.canvas.CanvasRenderContext2D;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The series drawing manager turns pixel points into lines and filled areas on a canvas, and the
 * resampler reduces points to a few per pixel column.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesDrawingTest {
    @Test
    public void mountainAreaIsFilledUnderTheLineAndNaNBreaksTheLineUnlessGapsAreClosed() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        CanvasRenderContext2D context = new CanvasRenderContext2D(canvas, 100, 100);
        CanvasAssetManager2D assets = new CanvasAssetManager2D();
        SeriesDrawingManager manager = new SeriesDrawingManager();
        FloatValues xs = new FloatValues(new float[]{0, 40, 60, 100});
        FloatValues ys = new FloatValues(new float[]{20, 20, Float.NaN, 20});

        // A fresh render pass data object is passed; all coordinates reach the iterate calls
        // directly in pixels.
        manager.beginDraw(context, new XyRenderPassData());
        // Two points at y 50 from x 0 to 100 are filled down to pixel 100, which is why the path
        // bounds checked below end at 100.
        manager.iterateMountainArea(DrawingContextFactory.getMountainAreaContext(),
                assets.createBrush(new SolidBrushStyle(Color.GREEN), TextureMappingMode.PerPrimitive, 1f),
                new FloatValues(new float[]{0, 100}), new FloatValues(new float[]{50, 50}), false, false, 100);
        // With the final flag false, the NaN at x 60 ends the line at x 40, and the lone point at
        // 100 after it has no partner, so only one segment is drawn.
        manager.iterateLines(DrawingContextFactory.getLinesContext(), assets.createPen(new SolidPenStyle(Color.RED, false, 3f, null), 1f),
                xs, ys, false, false);
        manager.endDraw();

        // the area is one path down to the zero line; the line runs 0..40 and stops at the NaN
        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        assertEquals(1, shadow.getPathPaintHistoryCount());
        assertEquals(Color.GREEN, shadow.getDrawnPathPaint(0).getColor());
        RectF area = new RectF();
        shadow.getDrawnPath(0).computeBounds(area, true);
        assertEquals(new RectF(0, 50, 100, 100), area);
        assertEquals(1, shadow.getLinePaintHistoryCount());
        assertEquals(40f, shadow.getDrawnLine(0).stopX, 0f);
        assertEquals(Color.RED, shadow.getDrawnLine(0).paint.getColor());

        manager.beginDraw(context, new XyRenderPassData());
        // Setting the final flag skips the NaN and joins x 40 straight to x 100.
        manager.iterateLines(DrawingContextFactory.getLinesContext(), assets.createPen(new SolidPenStyle(Color.RED, false, 3f, null), 1f),
                xs, ys, false, true);
        manager.endDraw();
        // closed gaps: 0..40 and 40..100
        assertEquals(3, shadow.getLinePaintHistoryCount());
        assertEquals(100f, shadow.getDrawnLine(2).stopX, 0f);
    }

    @Test
    public void candlesticksGetAWickAndABodyInTheColoursOfTheirDirection() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        CanvasAssetManager2D assets = new CanvasAssetManager2D();
        SeriesDrawingManager manager = new SeriesDrawingManager();
        manager.beginDraw(new CanvasRenderContext2D(canvas, 100, 100), new XyRenderPassData());
        // an up candle (open 60, close 40 in pixels: the close is higher) and a down one
        manager.iterateCandlesticks(DrawingContextFactory.getColumnFillDrawingContext(),
                assets.createBrush(new SolidBrushStyle(Color.GREEN), TextureMappingMode.PerPrimitive, 1f),
                assets.createBrush(new SolidBrushStyle(Color.RED), TextureMappingMode.PerPrimitive, 1f),
                assets.createPen(new SolidPenStyle(Color.GREEN, false, 1f, null), 1f), assets.createPen(new SolidPenStyle(Color.RED, false, 1f, null), 1f),
                new FloatValues(new float[]{20, 60}), new FloatValues(new float[]{60, 40}), new FloatValues(new float[]{30, 30}),
                new FloatValues(new float[]{70, 70}), new FloatValues(new float[]{40, 60}),
                new DoubleValues(new double[]{1, 2}), new DoubleValues(new double[]{2, 1}), 10);
        manager.endDraw();

        ShadowCanvas shadow = Shadows.shadowOf(canvas);
        // Only the bodies are rectangles, one per candle; the wicks are recorded as lines.
        assertEquals(2, shadow.getRectPaintHistoryCount());
        assertEquals(Color.GREEN, shadow.getDrawnRect(0).paint.getColor());
        // The body is centred on x 20 with width 10, so it spans 15..25, and it runs between close
        // 40 and open 60.
        assertEquals(new RectF(15, 40, 25, 60), shadow.getDrawnRect(0).rect);
        assertEquals(Color.RED, shadow.getDrawnRect(1).paint.getColor());
        // the up wick runs from high (30) to low (70)
        assertEquals(30f, shadow.getDrawnLine(0).startY, 0f);
        assertEquals(70f, shadow.getDrawnLine(0).stopY, 0f);
    }

    @Test
    public void resamplingKeepsTheSpikesOfEachPixelColumn() {
        // Builds a flat series of 1000 points with one spike at index 503, to be resampled into
        // 100 pixel columns.
        List<Double> xValues = new ArrayList<>();
        List<Double> yValues = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            xValues.add((double) i);
            yValues.add(i == 503 ? 100d : 0d);
        }
        Point2DSeries points = new Point2DSeries();
        NativePointResamplerFactory.instance().get(Double.class, Double.class).execute(points, xValues, yValues, ResamplingMode.Auto,
                new IndexRange(0, 999), false, true, true, 100, 0, 999);

        // 100 columns at two points each give the bound of 200.
        assertTrue(points.size() <= 200);
        int spike = -1;
        for (int i = 0; i < points.size(); i++) {
            if (points.yValues.get(i) == 100d) {
                // indices holds each kept point's position in the input, so the spike must be
                // found at its original index.
                spike = points.indices.get(i);
            }
        }
        assertEquals(503, spike);

        // None keeps every point
        NativePointResamplerFactory.instance().get(Double.class, Double.class).execute(points, xValues, yValues, ResamplingMode.None,
                new IndexRange(0, 999), false, true, true, 100, 0, 999);
        // The same output series is reused; a size of exactly 1000, not 1000 plus the earlier
        // result, shows that execute replaces its contents.
        assertEquals(1000, points.size());
    }
}
