/*
 * Draws a straight line whose end at p2 carries a filled triangular arrow head. internalDraw
 * derives the two wing points from the line's angle and the head length and width. It finds where
 * the shaft meets the segment between the wings and draws the shaft up to that point with one
 * paint, then draws the head triangle with a filled paint. The wing points are kept in fields, so
 * isPointWithinBounds can hit-test the head as it was last drawn. Changing either head size calls
 * refresh().
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;
import com.ixvevio.drawing.utility.PointUtil;

public class LineArrowAnnotation extends LineAnnotationBase
{
    /**
     * Shared by both head properties, so changing either one triggers refresh().
     */
    private final SmartPropertyFloat.IPropertyChangeListener headChangeListener = new SmartPropertyFloat.IPropertyChangeListener()
    {
        @Override
        public void onPropertyChanged(float oldValue, float newValue)
        {
            refresh();
        }
    };

    /**
     * Default head length 8 and width 16. In internalDraw the width is measured back along the
     * shaft and the length sideways from it.
     */
    public final SmartPropertyFloat headLengthProperty = new SmartPropertyFloat(headChangeListener, 8);
    public final SmartPropertyFloat headWidthProperty = new SmartPropertyFloat(headChangeListener, 16);

    private final Path arrowPath = new Path();
    private final Paint headPaint = new Paint();
    private final Paint shaftPaint = new Paint();

    /**
     * Written by internalDraw and read by isPointWithinBounds, so hit testing uses the geometry of
     * the last draw.
     */
    private final PointF wingPointA = new PointF();
    private final PointF wingPointB = new PointF();
    private final PointF intersectionPoint = new PointF();

    /**
     * The clip rectangle is reset to the view's current size on each draw.
     */
    private final CohenSutherlandLineClipper lineClipper = new CohenSutherlandLineClipper(new RectF());

    public LineArrowAnnotation(Context context)
    {
        super(context);
    }

    public LineArrowAnnotation(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LineArrowAnnotation(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public LineArrowAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final float getHeadLength()
    {
        return headLengthProperty.getValue();
    }

    public final float getHeadWidth()
    {
        return headWidthProperty.getValue();
    }

    @Override
    public void internalDraw(Canvas canvas, PointF p1, PointF p2)
    {
        // The angle points from p2 back toward p1. Example: p1 (0,0), p2 (100,0) gives angle π,
        // sin 0, cos -1. With length 8 and width 16, wing A is (84,-8), wing B is (84,8), and the
        // intersection is (84,0).
        double angle = Math.atan2(p1.y - p2.y, p1.x - p2.x);
        final float angleSin = (float) Math.sin(angle);
        final float angleCos = (float) Math.cos(angle);

        final float headLength = getHeadLength();
        final float headWidth = getHeadWidth();

        final float wingAx = headWidth * angleCos - headLength * angleSin + p2.x;
        final float wingAy = headWidth * angleSin + headLength * angleCos + p2.y;

        final float wingBx = headWidth * angleCos + headLength * angleSin + p2.x;
        final float wingBy = headWidth * angleSin - headLength * angleCos + p2.y;

        wingPointA.set(wingAx, wingAy);
        wingPointB.set(wingBx, wingBy);

        // Nothing is drawn when the shaft and the wing segment have no intersection.
        if(!PointUtil.lineIntersection2D(intersectionPoint, p1, p2, wingPointA, wingPointB))
        {
            return;
        }

        final float w = getWidth();
        final float h = getHeight();

        lineClipper.clipBounds.set(0, 0, w, h);

        // The shaft ends at the intersection rather than at p2, so it stops at the base of the
        // head.
        lineClipper.clip(p1, intersectionPoint);

        final Path arrowPath = this.arrowPath;

        arrowPath.moveTo(p1.x, p1.y);
        arrowPath.lineTo(intersectionPoint.x, intersectionPoint.y);

        canvas.drawPath(arrowPath, shaftPaint);

        // Rewinding reuses the same Path for the head. The final rewind leaves it empty for the
        // next draw.
        arrowPath.rewind();

        arrowPath.moveTo(p2.x, p2.y);
        arrowPath.lineTo(wingAx, wingAy);
        arrowPath.lineTo(wingBx, wingBy);

        arrowPath.close();

        canvas.drawPath(arrowPath, headPaint);

        arrowPath.rewind();
    }

    /**
     * A point counts as a hit if the base class accepts it or it lies inside the triangle formed
     * by pt2 and the two stored wing points.
     */
    @Override
    public boolean isPointWithinBounds(float x, float y)
    {
        return
            super.isPointWithinBounds(x,y) ||
            PointUtil.isPointInTriangle(new PointF(x, y),
                    annotationCoordinates.pt2, wingPointA, wingPointB);
    }

    /**
     * Both paints are initialised from the stroke, and the head paint is then switched to FILL so
     * the triangle is solid. A null stroke makes both paints transparent.
     */
    @Override
    public void onStrokeChanged(PenStyle stroke)
    {
        if(stroke != null)
        {
            stroke.initPaint(headPaint);
            stroke.initPaint(shaftPaint);

            headPaint.setStyle(Paint.Style.FILL);
        }
        else
        {
            shaftPaint.setColor(Color.TRANSPARENT);
            headPaint.setColor(Color.TRANSPARENT);
        }
    }

    public final void setHeadLength(float value)
    {
        headLengthProperty.setStrongValue(value);
    }

    public final void setHeadWidth(float value)
    {
        headWidthProperty.setStrongValue(value);
    }
}
