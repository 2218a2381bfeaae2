package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import java.util.List;

/**
 * Draws each donut segment as the part of the ring between its outer and inner arcs, the segments
 * spacingAngle apart; a selected one moved out along its bisector.
 */
public final class DonutDrawingManager extends PieDonutDrawingManagerBase<DonutRenderPassData> implements IDonutDrawingManager {
    private final RectF innerRect = new RectF();

    @Override
    public void drawDonutSegments(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles, float innerRadius, float segmentOffset) {
        innerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
        for (int i = 0, size = startAngles.size(); i < size; i++) {
            final IPieSegment segment = segments.get(i);
            final float startAngle = startAngles.get(i) + spacingAngle;
            final float sweepAngle = Math.max(0, sweepAngles.get(i) - spacingAngle * 2);
            pathBuffer.arcTo(outerPieRect, startAngle, sweepAngle, true);
            pathBuffer.arcTo(innerRect, startAngle + sweepAngle, -sweepAngle, false);
            pathBuffer.close();
            final boolean selected = segment.getIsSelected();
            if (selected) {
                final double bisector = Math.toRadians(startAngle + sweepAngle / 2);
                canvas.save();
                canvas.translate((float) (segmentOffset * Math.cos(bisector)), (float) (segmentOffset * Math.sin(bisector)));
            }
            try {
                drawPath(segment.getFillStyle(), segment.getStrokeStyle());
            } finally {
                if (selected) {
                    canvas.restore();
                }
            }
        }
    }

    private void drawPath(BrushStyle fill, PenStyle stroke) {
        try {
            if (fill != null) {
                fill.initPaint(paint, piePaintRect.left, piePaintRect.top, piePaintRect.right, piePaintRect.bottom);
                canvas.drawPath(pathBuffer, paint);
            }
            if (stroke != null) {
                paint.reset();
                stroke.initPaint(paint);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(pathBuffer, paint);
            }
        } finally {
            pathBuffer.reset();
            paint.reset();
        }
    }
}
