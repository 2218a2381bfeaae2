/*
 * Builds a 400×300 IxveVioSurface inside an activity, with two numeric axes fixed at 0..10. setUp
 * measures, lays out and draws it once, so the renderable series area and the axes' coordinate
 * calculators have real sizes. Placement tests call place() to convert an annotation's data values
 * into pixels relative to the series area. Touch tests send events through the chart or the
 * annotation. Drawing is checked through Robolectric's ShadowCanvas records.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.IxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AdornerLayer;
import com.ixvevio.charting.visuals.annotations.AnnotationBase;
import com.ixvevio.charting.visuals.annotations.AxisMarkerAnnotation;
import com.ixvevio.charting.visuals.annotations.BoxAnnotation;
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation;
import com.ixvevio.charting.visuals.annotations.LabelPlacement;
import com.ixvevio.charting.visuals.annotations.LineAnnotation;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.drawing.common.SolidPenStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Annotations added to a chart's annotation collection: placed from data coordinates to pixels by
 * their axes' calculators, following a zoom; lines spanning and drawn clipped; axis markers
 * showing the axis label of their value; selection, grips and a grip drag. The licence check
 * refuses, so the chart never puts an annotation on its annotation surface.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnotationTest {
    private Activity activity;
    private IxveVioSurface chart;
    private NumericAxis xAxis;
    private NumericAxis yAxis;
    /**
     * One bitmap canvas shared by every chart onDraw call.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        chart = new IxveVioSurface(activity);
        activity.setContentView(chart);
        xAxis = new NumericAxis(activity);
        yAxis = new NumericAxis(activity);
        for (NumericAxis axis : new NumericAxis[]{xAxis, yAxis}) {
            // With AutoRange.Never the axes keep 0..10 rather than fitting a range to data.
            axis.setAutoRange(AutoRange.Never);
            axis.setVisibleRange(new DoubleRange(0d, 10d));
        }
        // UpdateSuspender.using adds both axes as one suspended update.
        UpdateSuspender.using(chart, () -> {
            Collections.addAll(chart.getXAxes(), xAxis);
            Collections.addAll(chart.getYAxes(), yAxis);
        });
        // An exact measure and layout give the series area its size before the first draw.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        // Drawing once gives the axes current coordinate calculators, which place() reads.
        chart.onDraw(canvas, 400, 300);
    }

    /**
     * Uses the annotation's own coordinate object and the axes' current calculators, so it gives
     * pixels relative to the series area.
     */
    private void place(AnnotationBase annotation) {
        annotation.updateAnnotationCoordinates(annotation.annotationCoordinates, chart.getAnnotationSurface(),
                xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator());
    }

    @Test
    public void boxIsPlacedByItsAxesAndFollowsAZoomButStaysOffTheChartWithoutALicence() {
        BoxAnnotation box = new BoxAnnotation(activity);
        box.setX1(2d);
        box.setY1(8d);
        box.setX2(6d);
        box.setY2(4d);
        chart.getAnnotations().add(box);
        chart.onDraw(canvas, 400, 300);
        assertNull(box.getParent());

        // The sizes come from the series area, not the 400×300 chart, because placement is
        // relative to that area.
        float width = chart.getRenderableSeriesArea().getLayoutWidth();
        float height = chart.getRenderableSeriesArea().getLayoutHeight();
        place(box);
        PointF pt1 = box.annotationCoordinates.pt1;
        // An x of 2 on 0..10 is 20% of the width.
        assertEquals(0.2f * width, pt1.x, 0.01f);
        // y grows upwards: 8 of 0..10 is 20% down from the top
        assertEquals(0.2f * height, pt1.y, 0.01f);
        // The -2 values are WRAP_CONTENT, and the placement strategy overwrites the width and
        // height.
        CanvasLayout.LayoutParams params = new CanvasLayout.LayoutParams(-2, -2);
        box.initPlacementStrategy(CoordinateSystem.Cartesian).placeAnnotation(box.annotationCoordinates, params);
        // The box spans 2..6, which is 40% of each side, plus about one pixel, hence the 1 px
        // tolerance.
        assertEquals(0.4f * width + 1, params.width, 1f);
        assertEquals(0.4f * height + 1, params.height, 1f);

        // A redraw is needed after the range change so the calculator is refreshed. Then 2/20 =
        // 0.1 and 6/20 = 0.3 of the width.
        xAxis.setVisibleRange(new DoubleRange(0d, 20d));
        chart.onDraw(canvas, 400, 300);
        place(box);
        assertEquals(0.1f * width, box.annotationCoordinates.pt1.x, 0.01f);
        assertEquals(0.3f * width, box.annotationCoordinates.pt2.x, 0.01f);
    }

    @Test
    public void horizontalLineSpansTheSeriesAreaOrRunsToItsPointByGravity() {
        HorizontalLineAnnotation line = new HorizontalLineAnnotation(activity);
        line.setX1(5d);
        line.setY1(5d);
        chart.getAnnotations().add(line);
        int width = chart.getRenderableSeriesArea().getLayoutWidth();
        float middle = chart.getRenderableSeriesArea().getLayoutHeight() / 2f;

        place(line);
        // With no gravity the line spans the whole series width at y = 5, which is the middle.
        assertEquals(0f, line.annotationCoordinates.pt1.x, 0f);
        assertEquals(width, line.annotationCoordinates.pt2.x, 0f);
        assertEquals(middle, line.annotationCoordinates.pt2.y, 0.01f);
        // A full-width line puts its label on the axis.
        assertEquals(LabelPlacement.Axis, line.resolveAutoPlacement());

        // With LEFT gravity the line runs from the left edge to its X1. At 5 of 0..10 that is half
        // the width, and the label moves to TopLeft.
        line.setHorizontalGravity(Gravity.LEFT);
        place(line);
        assertEquals(width / 2f, line.annotationCoordinates.pt2.x, 0.01f);
        assertEquals(LabelPlacement.TopLeft, line.resolveAutoPlacement());
    }

    @Test
    public void lineIsDrawnClippedToItsViewInItsStroke() {
        LineAnnotation line = new LineAnnotation(activity);
        line.setStroke(new SolidPenStyle(Color.RED, true, 2f, null));
        // The view is 100×100 and its end points lie outside it on both sides.
        line.layout(0, 0, 100, 100);
        line.annotationCoordinates.pt1.set(-50, 0);
        line.annotationCoordinates.pt2.set(150, 100);

        Canvas lineCanvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        line.draw(lineCanvas);

        ShadowCanvas shadow = shadowOf(lineCanvas);
        // Exactly one path is drawn, in the stroke's red.
        assertEquals(1, shadow.getPathPaintHistoryCount());
        assertEquals(Color.RED, shadow.getDrawnPathPaint(0).getColor());
        RectF bounds = new RectF();
        shadow.getDrawnPath(0).computeBounds(bounds, true);
        // the part of y = (x + 50) / 2 inside 0..100 x 0..100
        assertEquals(new RectF(0, 25, 100, 75), bounds);
    }

    @Test
    public void axisMarkerShowsTheYAxisLabelOfItsValueOnEachFrame() {
        AxisMarkerAnnotation marker = new AxisMarkerAnnotation(activity);
        marker.setY1(4d);
        chart.getAnnotations().add(marker);
        // The redraw and the looper idle let any posted text update run before the label is read.
        chart.onDraw(canvas, 400, 300);
        ShadowLooper.idleMainLooper();

        TextView text = AxisMarkerAnnotation.getTextView(marker);
        // Compared with the axis's own formatText, so the expected label follows the axis's
        // formatting.
        assertEquals(yAxis.formatText(4d).toString(), text.getText().toString());
        // a right-hand y axis: the marker's point faces the series area on its left
        assertEquals(marker.getMarkerPointWidth(), marker.getPaddingLeft());

        // Changing the value and drawing again updates the same TextView.
        marker.setY1(7.5d);
        chart.onDraw(canvas, 400, 300);
        ShadowLooper.idleMainLooper();
        assertEquals(yAxis.formatText(7.5d).toString(), text.getText().toString());
    }

    @Test
    public void draggingTheCornerGripOfASelectedBoxThroughTheChartMovesThatCornerInDataValues() {
        BoxAnnotation box = new BoxAnnotation(activity);
        box.setX1(2d);
        box.setY1(8d);
        box.setX2(6d);
        box.setY2(4d);
        // Editable is what lets the box take touches and show grips.
        box.setIsEditable(true);
        chart.getAnnotations().add(box);
        place(box);
        box.setSelected(true);
        float width = chart.getRenderableSeriesArea().getLayoutWidth();
        Rect area = chart.getRenderableSeriesArea().getLayoutRect();
        // Annotation coordinates are relative to the series area, so its offsets are added to get
        // chart coordinates for the events.
        float x = box.annotationCoordinates.pt2.x + area.left;
        float y = box.annotationCoordinates.pt2.y + area.top;

        long down = SystemClock.uptimeMillis();
        // Down on the pt2 corner, a move right by a tenth of the width, then up.
        for (MotionEvent event : new MotionEvent[]{
                MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + 0.1f * width, y, 0),
                MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x + 0.1f * width, y, 0)}) {
            // The chart must consume each event of the gesture.
            assertTrue(chart.dispatchTouchEvent(event));
            event.recycle();
        }
        // a tenth of the width is one unit of the 0..10 x range; the corner's y is kept
        assertEquals(7d, (Double) box.getX2(), 1e-3);
        assertEquals(4d, (Double) box.getY2(), 1e-3);
        assertEquals(2d, (Double) box.getX1(), 0d);
    }

    @Test
    public void tappingAnEditableAnnotationSelectsItAloneAndTheAdornerLayerDrawsItsGrips() {
        BoxAnnotation first = new BoxAnnotation(activity);
        BoxAnnotation second = new BoxAnnotation(activity);
        Collections.addAll(chart.getAnnotations(), first, second);
        long now = SystemClock.uptimeMillis();
        // Down at 0,0 in the annotation's own coordinates.
        MotionEvent tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);

        // A box that is not editable ignores the touch.
        assertFalse(first.onTouchEvent(tap));
        first.setIsEditable(true);
        second.setIsEditable(true);
        assertTrue(first.onTouchEvent(tap));
        // Selecting the second box clears the first one's selection.
        assertTrue(second.onTouchEvent(tap));
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        // The chart does not intercept the touch, so it can reach the annotation.
        assertFalse(chart.onInterceptTouchEvent(tap));

        Canvas adornerCanvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        ((AdornerLayer) chart.getAdornerLayer()).draw(adornerCanvas);
        // the selection outline, and a grip (fill and outline) at each of the box's four corners
        assertEquals(1, shadowOf(adornerCanvas).getPathPaintHistoryCount());
        assertEquals(8, shadowOf(adornerCanvas).getCirclePaintHistoryCount());
        tap.recycle();
    }
}
