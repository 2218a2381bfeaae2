/*
 * Holds the drawing state and helpers shared by pie and donut drawing managers. onBeginDrawing
 * stores the canvas, the centre, the segment spacing with its matching angle, and the square
 * around the outer radius. Drawing calls and drawLabels read these fields, and onEndDrawing resets
 * them to null, NaN and empty rectangles, so all drawing must fall between those two calls.
 * drawLabels writes each segment's share of the full circle as a percentage, placed along the
 * segment's middle angle and pushed outward for selected segments.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.FontStyle;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public abstract class PieDonutDrawingManagerBase<TRenderPassData extends PieDonutRenderPassDataBase>
        implements IPieDonutDrawingManagerBase<TRenderPassData> {

    public final RectF outerPieRect = new RectF();
    public final Rect piePaintRect = new Rect();

    /**
     * Shared path buffer that appendArc extends; it is reused rather than reallocated for each
     * segment.
     */
    public final Path pathBuffer = new Path();
    public final Paint paint = new Paint();
    public final TextPaint textPaint = new TextPaint();

    /**
     * Valid only between onBeginDrawing and onEndDrawing; it is null outside that window.
     */
    public Canvas canvas;
    public float cx;
    public float cy;
    public float spacingAngle;
    public float spacing;

    /**
     * Centres the text on the point offset pixels from (cx, cy) along middleAngle in degrees,
     * where the canvas y axis points down. Example: with offset 100, angle 0 and cx 200, the text
     * centre lands at x 300.
     */
    private void drawTitle(String title,
                           FontStyle titleStyle,
                           float cx,
                           float cy,
                           float middleAngle,
                           float offset) {
        // The finally block undoes the translate and resets the shared textPaint even if drawing
        // throws, so the next title starts from a clean paint.
        try {
            canvas.save();

            titleStyle.initPaint(textPaint);

            // The layout width is the measured text width, truncated to whole pixels.
            int textWidth = (int) textPaint.measureText(title);

            StaticLayout layout = new StaticLayout(
                    title,
                    textPaint,
                    textWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0,
                    false
            );

            float tx = (float) (offset * Math.cos(Math.toRadians(middleAngle)) + cx - textWidth / 2);
            float ty = (float) (offset * Math.sin(Math.toRadians(middleAngle)) + cy - layout.getHeight() / 2);

            canvas.translate(tx, ty);

            layout.draw(canvas);

        } finally {
            canvas.restore();
            textPaint.reset();
        }
    }

    /**
     * Returns the angle in degrees whose sine is spacing divided by outerRadius. For example,
     * spacing 5 with radius 10 gives asin(0.5), which is 30 degrees. A zero or negative radius
     * returns 0 rather than dividing by it.
     */
    public static float calculateSpacingAngle(float outerRadius, float spacing) {
        return outerRadius > 0
                ? (float) Math.toDegrees(Math.asin(spacing / outerRadius))
                : 0;
    }

    /**
     * Appends the arc as two arcTo calls of half the sweep each. For example, angle 30 with sweep
     * 90 draws 30 to 75, then 75 to 120. With forceMoveTo set to false, the arc is joined to the
     * path's current point by a line.
     */
    public final void appendArc(float angle, float sweep, RectF arcRect) {

        float halfSweep = sweep / 2;

        pathBuffer.
                arcTo(
                        arcRect,
                        angle,
                        halfSweep,
                        false);
        pathBuffer.
                arcTo(
                        arcRect,
                        angle + halfSweep,
                        halfSweep,
                        false);
    }

    @Override
    public void drawLabels(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles,
                           PointF center, float outerRadius, float explodedOffset) {
        float cx = center.x;
        float cy = center.y;

        Locale locale = Locale.getDefault();
        // With the pattern and CEILING mode, values round up to at most two decimals: a sweep of
        // 90 gives "25 %" and a sweep of 1 gives "0.28 %".
        DecimalFormat format  = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.CEILING);
        for (int i = 0, count = startAngles.size(); i < count; i++) {
            IPieSegment segment = segments.get(i);

            float startAngle = startAngles.get(i);
            float sweep = sweepAngles.get(i);

            // Getting percentage value
            float p = sweep / 360.0f * 100;
            String title = String.format(locale, "%s %%", format.format(p));

            // A selected segment's label is shifted by twice explodedOffset along its middle
            // angle. For example, with offset 5 and middle angle 0 it moves 10 px right, and the
            // save/restore pair keeps the shift from leaking to later labels.
            if (segment.getIsSelected()) {
                canvas.save();

                float explodedDistX = 2 * explodedOffset;
                float middle = startAngle + sweep / 2;
                float translateX = (float) (explodedDistX * Math.cos(Math.toRadians(middle)));
                float translateY = (float) (explodedDistX * Math.sin(Math.toRadians(middle)));

                canvas.translate(translateX, translateY);

                drawTitle(title,
                        segment.getTitleStyle(),
                        cx,
                        cy,
                        middle,
                        outerRadius);

                canvas.restore();
            } else {
                drawTitle(title,
                        segment.getTitleStyle(),
                        cx,
                        cy,
                        startAngle + sweep / 2,
                        outerRadius);
            }
        }
    }

    @Override
    public void onBeginDrawing(Canvas canvas, TRenderPassData renderPassData) {
        this.canvas = canvas;

        final PointF center = renderPassData.center;
        cx = center.x;
        cy = center.y;
        float outerRadius = renderPassData.outerRadius;

        // Segment spacing and the matching angle in degrees
        spacing = renderPassData.segmentSpacing;
        // A non-positive outer radius gives a spacing angle of 0.
        spacingAngle = calculateSpacingAngle(outerRadius, spacing);
        // Bounds of the full outer circle, a square of side twice outerRadius truncated to integer
        // pixels; outerPieRect holds the same bounds as floats.
        piePaintRect.set(
                (int) (cx - outerRadius),
                (int) (cy - outerRadius),
                (int) (cx + outerRadius),
                (int) (cy + outerRadius));

        outerPieRect.set(piePaintRect);

        paint.setAntiAlias(true);
    }

    @Override
    public void onEndDrawing() {
        canvas = null;
        // NaN marks these values as unset until the next onBeginDrawing.
        cx = cy = spacingAngle = spacing = Float.NaN;
        outerPieRect.setEmpty();
        piePaintRect.setEmpty();
    }
}
