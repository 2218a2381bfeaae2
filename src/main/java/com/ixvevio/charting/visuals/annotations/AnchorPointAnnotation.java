/*
 * Base for annotations positioned by one point, pt1, with a horizontal and a vertical anchor that
 * say which edge or centre of the view sits on that point. The two anchors live in SmartProperty
 * fields, defaulting to Left and Top. The nested Cartesian strategy reads pt1 from
 * AnnotationCoordinates for every operation. It draws and hit-tests a single resizing grip there,
 * moves the base point by a drag delta pulled back inside the surface, and turns the anchors into
 * CanvasLayout positioning calls.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;
import com.ixvevio.core.framework.SmartProperty;

public abstract class AnchorPointAnnotation extends AnnotationBase {
    /**
     * Shared by both anchor properties; it does nothing, so changing an anchor triggers no work
     * from this class.
     */
    private final SmartProperty.IPropertyChangeListener emptyChangeListener = new SmartProperty.IPropertyChangeListener() {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {}
    };

    public AnchorPointAnnotation(Context context) {
        super(context);
    }

    public AnchorPointAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorPointAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnchorPointAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Defaults are Left and Top. The public setters use setStrongValue, while subclasses such as
     * AxisLabelAnnotation change these defaults with setWeakValue.
     */
    public final SmartProperty<HorizontalAnchorPoint> horizontalAnchorPointProperty = new SmartProperty<HorizontalAnchorPoint>(emptyChangeListener, HorizontalAnchorPoint.Left);
    public final SmartProperty<VerticalAnchorPoint> verticalAnchorPointProperty = new SmartProperty<VerticalAnchorPoint>(emptyChangeListener, VerticalAnchorPoint.Top);

    public final HorizontalAnchorPoint getHorizontalAnchorPoint() {
        return horizontalAnchorPointProperty.getValue();
    }

    public final VerticalAnchorPoint getVerticalAnchorPoint() {
        return verticalAnchorPointProperty.getValue();
    }

    public final void setHorizontalAnchorPoint(HorizontalAnchorPoint newValue) {
        horizontalAnchorPointProperty.setStrongValue(newValue);
    }

    public final void setVerticalAnchorPoint(VerticalAnchorPoint newValue) {
        verticalAnchorPointProperty.setStrongValue(newValue);
    }

    // Annotation placement strategies

    @SuppressWarnings("WeakerAccess")
    public static abstract class CartesianAnchorPointAnnotationPlacementStrategyBase<T extends AnchorPointAnnotation> extends CartesianAnnotationPlacementStrategyBase<T> {
        public CartesianAnchorPointAnnotationPlacementStrategyBase(T annotation, boolean isHorizontal) {
            super(annotation, isHorizontal);
        }

        @Override
        public void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            final PointF pt1 = coordinates.pt1;
            final Rect annotationsSurfaceBounds = coordinates.annotationsSurfaceBounds;
            // pt1 is relative to the annotation surface, so the surface's left/top offset is added
            // to draw the grip in canvas space.
            final float x = pt1.x + annotationsSurfaceBounds.left;
            final float y = pt1.y + annotationsSurfaceBounds.top;
            annotation.getResizingGrip().onDraw(canvas, x, y);
        }

        @Override
        public int getResizingGripHitIndex(float xCoord, float yCoord, AnnotationCoordinates coordinates) {
            final PointF pt1 = coordinates.pt1;
            final float x = pt1.x;
            final float y = pt1.y;
            // Unlike drawing, the hit test uses pt1 without the surface offset, so callers must
            // pass touch coordinates in pt1's space; 0 means the only grip was hit and -1 means no
            // hit.
            return annotation.getResizingGrip().isHit(xCoord, yCoord, x, y) ? 0 : -1;
        }

        @Override
        public void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float dX, float dY, IAnnotationSurface surface) {
            final PointF pt1 = coordinates.pt1;
            final float x = pt1.x;
            final float y = pt1.y;

            float newX = x + dX;
            float newY = y + dY;
            final int surfaceHeight = surface.getLayoutHeight();
            final int surfaceWidth = surface.getLayoutWidth();

            // When the moved point would leave what isCoordinateValid accepts, the delta is
            // reduced so the point lands at the nearest edge. For example, x=90, dX=20 and width
            // 100 give newX=110, so dX becomes 20-11=9 and realX=99, one pixel inside. With x=3
            // and dX=-8, newX=-5, so dX becomes -3 and realX=0.
            if (!isCoordinateValid(newX, surfaceWidth) || !isCoordinateValid(newY, surfaceHeight)) {
                newX = Float.isNaN(newX) ? 0f : newX;
                newY = Float.isNaN(newY) ? 0f : newY;

                if (newX < 0f) {
                    dX -= newX;
                }

                if (newX > surfaceWidth) {
                    dX -= newX - surfaceWidth + 1f;
                }

                if (newY < 0f) {
                    dY -= newY;
                }

                if (newY > surfaceHeight) {
                    dY -= newY - surfaceHeight + 1f;
                }
            }

            final float realX = x + dX;
            final float realY = y + dY;

            final IAxis xAxis = annotation.getXAxis();
            final IAxis yAxis = annotation.getYAxis();

            // The clamped pixel position is handed to the annotation together with both axes, so
            // it can store the base point.
            annotation.moveBasePointTo(realX, realY, 0, xAxis, yAxis);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams p) {
            final PointF pt1 = coordinates.pt1;
            // Pixel coordinates are truncated to int because the layout params take whole pixels.
            final int x = (int) pt1.x;
            final int y = (int) pt1.y;

            final HorizontalAnchorPoint horizontalAnchorPoint = annotation.getHorizontalAnchorPoint();
            // Left sets the left edge directly; Center and Right pass the x together with
            // alignment codes 1 and 2 to the layout params.
            switch (horizontalAnchorPoint) {
                case Left:
                    p.setLeft(x);
                    break;
                case Center:
                    p.setLeftWithAlignment(x, 1);
                    break;
                case Right:
                    p.setLeftWithAlignment(x, 2);
                    break;
            }

            final VerticalAnchorPoint verticalAnchorPoint = annotation.getVerticalAnchorPoint();
            // Top sets the top edge directly; Center and Bottom pass the y together with alignment
            // codes 4 and 8.
            switch (verticalAnchorPoint) {
                case Top:
                    p.setTop(y);
                    break;
                case Center:
                    p.setTopWithAlignment(y, 4);
                    break;
                case Bottom:
                    p.setTopWithAlignment(y, 8);
                    break;
            }
        }
    }
}
