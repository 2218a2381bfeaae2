/*
 * Drives PieDrawingManager by hand with render pass data set directly: a 100x100 canvas, centre
 * (50, 50) and radius 40. This checks, through Robolectric's shadow canvas, the order and paints
 * of the path draws. Calls go onBeginDrawing, then drawPieSegments, then onEndDrawing.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.PieDrawingManager;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;
import java.util.List;

/** A pie of two segments is drawn onto a bitmap canvas: a filled and a stroked path each. */
@RunWith(RobolectricTestRunner.class)
public class PieDrawingTest {
    /**
     * Every segment gets a solid fill of the given colour and a black stroke 2 px thick, so fill
     * draws and stroke draws can be told apart by their paints.
     */
    private static PieSegment segment(double value, int color) {
        PieSegment segment = new PieSegment();
        segment.setValue(value);
        segment.setFillStyle(new SolidBrushStyle(color));
        segment.setStrokeStyle(new SolidPenStyle(Color.BLACK, true, 2f, null));
        return segment;
    }

    @Test
    public void drawsEachSegmentFilledThenStroked() {
        List<IPieSegment> segments = Arrays.asList(segment(1, Color.RED), segment(3, Color.BLUE));
        // The angles are filled in by hand instead of computed. The sweeps 90° and 270° match
        // values 1 and 3 out of 4, and each start angle is the previous start plus its sweep.
        PieRenderPassData data = new PieRenderPassData();
        data.center.set(50, 50);
        data.outerRadius = 40;
        data.segmentsStartAngles.add(0);
        data.segmentsAngles.add(90);
        data.segmentsStartAngles.add(90);
        data.segmentsAngles.add(270);

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        PieDrawingManager manager = new PieDrawingManager();
        // The begin call gives the manager the canvas and data before any segment is drawn.
        manager.onBeginDrawing(canvas, data);
        // The start angle and sweep lists are passed in the same order as the segments, so index i
        // of each list belongs to segment i.
        manager.drawPieSegments(segments, data.segmentsStartAngles, data.segmentsAngles, 0);
        manager.onEndDrawing();

        ShadowCanvas shadow = shadowOf(canvas);
        // 4 paths = 2 segments × (one fill + one stroke).
        assertEquals(4, shadow.getPathPaintHistoryCount());
        // Draws alternate per segment: fill red (0), stroke black 2 px (1), then fill blue (2).
        assertEquals(Color.RED, shadow.getDrawnPathPaint(0).getColor());
        assertEquals(Color.BLACK, shadow.getDrawnPathPaint(1).getColor());
        assertEquals(2f, shadow.getDrawnPathPaint(1).getStrokeWidth(), 0f);
        assertEquals(Color.BLUE, shadow.getDrawnPathPaint(2).getColor());
    }
}
