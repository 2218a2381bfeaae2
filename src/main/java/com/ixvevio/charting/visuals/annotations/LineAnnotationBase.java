package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * An Annotation which draws a line between 2 points.
 */
@SuppressWarnings("unused")
public abstract class LineAnnotationBase extends AnnotationBase {

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     */
    public LineAnnotationBase(Context context) {
        super(context);
        // Without this, a view flagged as not drawing would skip onDraw, and the line would never
        // be drawn.
        registerServices();
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes 
     */
    public LineAnnotationBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerServices();
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     */

    public LineAnnotationBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerServices();
    }

    /**
     * LineAnnotation Constructor
     *
     * @param context Local context for current view. @see {@link Context}
     * @param attrs Xml view attributes
     * @param defStyle Resource id of default style which will be used if no concrete style attributes are mentioned in xml view description
     * @param defStyleRes Resource of style
     */
    public LineAnnotationBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        registerServices();
    }

    /**
     * onDraw copies into these buffers, so subclasses can clip or trim points without changing
     * annotationCoordinates. No allocation happens per frame.
     */
    private final PointF pt1Buffer = new PointF(),
                         pt2Buffer = new PointF();

    /**
     * The stroke used to draw the line.
     */
    public final SmartProperty<PenStyle> strokeProperty =
            new SmartProperty<>(new SmartProperty.IPropertyChangeListener<PenStyle>() {
                @Override
                public void onPropertyChanged(PenStyle oldValue, PenStyle newValue) {
                    onStrokeChanged(Guard.as(newValue, PenStyle.class));
                    // postInvalidate schedules a redraw with the new paint and can be called off
                    // the UI thread.
                    postInvalidate();
                }
            }, null);


    /**
     * Gets the stroke used to draw the line.
     * @return The stroke used to draw the line.
     */
    public final PenStyle getStroke() {
        return strokeProperty.getValue();
    }

    /**
     * Sets the stroke used to draw the line.
     * @param stroke
     */
    public final void setStroke(PenStyle stroke) {
        strokeProperty.setStrongValue(stroke);
    }

    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        return new CartesianAnnotationPlacementStrategy<>(this, true);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        strokeProperty.setWeakValue(themeProvider.getDefaultLineAnnotationStyle());
    }

    @Override
    public boolean isPointWithinBounds(float x, float y) {
        PointF pt1 = annotationCoordinates.pt1, pt2 = annotationCoordinates.pt2;
        // A touch within 14 pixels of the segment counts as a hit. For example, a point 10 pixels
        // above a horizontal line hits, while one 14 pixels away does not.
        return PointUtil.distanceFromLineSegment(x, y, pt1.x, pt1.y, pt2.x, pt2.y) < 14f;
    }

    @Override
    public boolean isPointWithinBounds(float x, float y, IHitTestable context) {
        PointF pt = new PointF(x, y);
        // Converts the point from the view of the given context into this view's coordinates
        // before testing against the line.
        ViewUtil.translatePoint(context.getView(), pt, this);
        return isPointWithinBounds(pt.x, pt.y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pt1Buffer.set(annotationCoordinates.pt1);
        pt2Buffer.set(annotationCoordinates.pt2);
        internalDraw(canvas, pt1Buffer, pt2Buffer);
    }

    public abstract void onStrokeChanged(PenStyle penStyle);

    public abstract void internalDraw(Canvas canvas, PointF pt1, PointF pt2);

    /**
     * Intentionally empty, so a background color set on a line annotation never paints anything.
     */
    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setXYPropertiesFromIndex(Comparable x, Comparable y, int index) {
        // Index 0 sets the first point. Every other index, including negative ones, sets the
        // second.
        if (index == 0) {
            setX1(x);
            setY1(y);
        }
        else
        {
            setX2(x);
            setY2(y);
        }
    }

    private void registerServices() {
        setWillNotDraw(false);
    }

    public static class CartesianAnnotationPlacementStrategy<T extends LineAnnotationBase> extends CartesianAnnotationPlacementStrategyBase<T> {

        public CartesianAnnotationPlacementStrategy(T annotation, boolean hasAxisServices) {
            super(annotation, hasAxisServices);
        }

        @Override
        public void updateSelectionOverlay(Path overlayPath, AnnotationCoordinates coordinates) {
            // The overlay is drawn in coordinates offset by the surface bounds, e.g. pt1.x 50 with
            // a left bound of 30 gives 80.
            PointF pt1 = coordinates.pt1;
            float x1 = pt1.x + coordinates.annotationsSurfaceBounds.left;
            float y1 = pt1.y + coordinates.annotationsSurfaceBounds.top;

            PointF pt2 = coordinates.pt2;
            float x2 = pt2.x + coordinates.annotationsSurfaceBounds.left;
            float y2 = pt2.y + coordinates.annotationsSurfaceBounds.top;

            overlayPath.moveTo(x1, y1);
            overlayPath.lineTo(x2, y2);
        }

        @Override
        public void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            // Grips are drawn with the same surface-bounds offset as the selection overlay.
            int dX = coordinates.annotationsSurfaceBounds.left;
            int dY = coordinates.annotationsSurfaceBounds.top;

            PointF pt1 = coordinates.pt1;
            float x1 = pt1.x + dX;
            float y1 = pt1.y + dY;

            PointF pt2 = coordinates.pt2;
            float x2 = pt2.x + dX;
            float y2 = pt2.y + dY;

            IResizingGrip resizingGrip = annotation.getResizingGrip();
            resizingGrip.onDraw(canvas, x1, y1);
            resizingGrip.onDraw(canvas, x2, y2);
        }

        @Override
        public int getResizingGripHitIndex(float touchPointX, float touchPointY, AnnotationCoordinates coordinates) {
            PointF pt1 = coordinates.pt1, pt2 = coordinates.pt2;
            float x1 = pt1.x, x2 = pt2.x;
            float y1 = pt1.y, y2 = pt2.y;

            IResizingGrip resizingGrip = annotation.getResizingGrip();
            // pt1 is tested first, so when both grips overlap the touch, index 0 wins.
            return (resizingGrip.isHit(touchPointX, touchPointY, x1, y1) ? 0 :
                   (resizingGrip.isHit(touchPointX, touchPointY, x2, y2) ? 1 : -1));
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams) {
            // The view fills its parent. The line is placed inside it by the points, not by
            // layout.
            layoutParams.setLeft(0);
            layoutParams.setTop(0);
            layoutParams.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
