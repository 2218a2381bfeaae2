package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.CohenSutherlandLineClipper;

/**
 * An Annotation which draws a line between 2 points.
 */
@SuppressWarnings("unused")
public class LineAnnotation extends LineAnnotationBase {

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     */
    public LineAnnotation(Context context) {
        super(context);
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     */
    public LineAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     */

    public LineAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     * @param defStyleRes Resource of style
     */
    public LineAnnotation(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private final Paint paint;
    private final CohenSutherlandLineClipper clipper;
    private final Path path;

    {
        paint = new Paint();
        // Created once and reused; its bounds are reset on every draw.
        clipper = new CohenSutherlandLineClipper(new RectF());
        path = new Path();
    }

    @Override
    public void internalDraw(Canvas canvas, PointF pt1, PointF pt2) {
        // Clips to this view's size. pt1 and pt2 are the copies made in LineAnnotationBase.onDraw,
        // so changes to them never reach annotationCoordinates.
        clipper.clipBounds.set(0f, 0f, getWidth(), getHeight());
        clipper.clip(pt1, pt2);

        path.moveTo(pt1.x, pt1.y);
        path.lineTo(pt2.x, pt2.y);

        canvas.drawPath(path, paint);

        // The path is reused across draws, so it must be emptied or the next frame would add a
        // second segment.
        path.rewind();
    }

    @Override
    public void onStrokeChanged(PenStyle penStyle) {
        if (penStyle != null) {
            penStyle.initPaint(paint);
        }
        else {
            // A null stroke keeps the other paint settings but draws nothing visible.
            paint.setColor(Color.TRANSPARENT);
        }
    }
}
