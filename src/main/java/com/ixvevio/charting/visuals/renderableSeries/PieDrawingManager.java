/*
 * Builds each pie segment as a wedge path and paints it, using the canvas, paint, path buffer,
 * center, outer rectangle and spacing values held by the base drawing manager. drawPieSegments
 * shapes the path for one segment, optionally shifts the canvas for a selected segment, and
 * drawSegmentPath fills and strokes that path and then resets the buffer for the next segment.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

public final class PieDrawingManager extends PieDonutDrawingManagerBase<PieRenderPassData> implements IPieDrawingManager {

    /**
     * Reused bounds for the small inner arc of wide segments, avoiding an allocation per segment.
     */
    private final RectF arcBounds = new RectF();

    /**
     * Fill is drawn before stroke so the outline stays on top; either style may be null.
     */
    private void drawSegmentPath(final PenStyle stroke, final BrushStyle fill) {
        try {
            if (fill != null) {
                final Paint paint = this.paint;
                final Rect piePaintRect = this.piePaintRect;
                // The fill paint is set up over the whole pie rectangle rather than the segment's
                // own bounds.
                fill.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                canvas.drawPath(pathBuffer, this.paint);
            }

            if (stroke != null) {
                // The paint is reset so no fill settings carry over into the stroke.
                paint.reset();
                stroke.initPaint(paint);
                canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            // Runs even when drawing throws, so the next segment always starts from an empty path
            // and a fresh paint.
            pathBuffer.reset();
            paint.reset();
        }
    }

    @Override
    public void drawPieSegments(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles, float segmentOffset) {

        // The loop is bounded by the angle count, so segments must hold at least that many items.
        for (int i = 0, size = startAngles.size(); i < size; i++) {
            final IPieSegment segment = segments.get(i);

            // Each side is trimmed by spacingAngle, so the sweep loses twice that amount.
            float startAngle = startAngles.get(i) + spacingAngle;
            float sweepAngle = sweepAngles.get(i) - spacingAngle * 2;

            final float centerAngle = sweepAngle / 2;
            final float angle = startAngle + centerAngle;

            float x, y;

            final double radianAngle = Math.toRadians(angle);

            if (sweepAngle < 180) {

                // The inner point moves out along the bisector by spacing divided by the sine of
                // half the sweep, so narrower segments are pushed further out; a half sweep of 30
                // degrees gives twice the spacing.
                final double shift = spacing / Math.sin(Math.toRadians(centerAngle));

                x = (float) (cx + Math.cos(radianAngle) * shift);
                y = (float) (cy + Math.sin(radianAngle) * shift);

                pathBuffer.moveTo(x, y);
                pathBuffer.arcTo(outerPieRect, startAngle, sweepAngle % 360, false);
                pathBuffer.lineTo(x, y);
            } else {

                // For sweeps of 180 degrees or more, the inner edge is a small arc of radius
                // spacing around the center.
                arcBounds.set(cx - spacing, cy - spacing, cx + spacing, cy + spacing);

                appendArc(startAngle, sweepAngle, outerPieRect);
                // The arc starts 90 degrees back from the end angle and sweeps 180 minus the
                // sweep; a 240-degree segment sweeps minus 60, running back toward the start
                // before the path closes.
                pathBuffer.arcTo(arcBounds, startAngle + sweepAngle - 90, 180 - sweepAngle, false);
                pathBuffer.close();
            }

            // A selected segment is moved outward along its bisector by segmentOffset, and save
            // and restore keep the translation from reaching later segments.
            if (segment.getIsSelected()) {
                // offset
                canvas.save();
                x = (float) (segmentOffset * Math.cos(radianAngle));
                y = (float) (segmentOffset * Math.sin(radianAngle));
                canvas.translate(x, y);
                drawSegmentPath(segment.getStrokeStyle(), segment.getFillStyle());
                canvas.restore();
            } else {
                drawSegmentPath(segment.getStrokeStyle(), segment.getFillStyle());
            }
        }
    }

}
