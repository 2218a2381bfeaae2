/*
 * Text annotation shown on an axis. Its constructors set the defaults to the Y axis surface with
 * both anchors centred, and getAxis picks the Y or X axis from the annotation surface. A Cartesian
 * strategy built on the text-annotation strategy hands grip drawing, hit testing, bounds checks,
 * moves and axis placement to AnnotationLayoutUtils, always passing the currently selected axis.
 * Pixel coordinates come from the base conversion minus the calculator's coordinates offset.
 */
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.strategyManager.CoordinateSystem;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.layout.CanvasLayout;

/**
 * Represents an annotation which shows info about an axis values on either an XAxis or YAxis
 */
public class AxisLabelAnnotation extends TextAnnotationBase {
    public AxisLabelAnnotation(Context context) {
        super(context);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerServices();
    }

    public AxisLabelAnnotation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        registerServices();
    }

    /**
     * Runs from every constructor, so each way of creating the view starts on the Y axis surface
     * with centred anchors.
     */
    private void registerServices() {
        //Overwrite base class properties
        annotationSurfaceProperty.setWeakValue(AnnotationSurfaceEnum.YAxis);
        horizontalAnchorPointProperty.setWeakValue(HorizontalAnchorPoint.Center);
        verticalAnchorPointProperty.setWeakValue(VerticalAnchorPoint.Center);
    }

    public final IAxis getAxis() {
        // Any surface other than YAxis selects the X axis.
        return getAnnotationSurface() == AnnotationSurfaceEnum.YAxis ? getYAxis() : getXAxis();
    }

    @Override
    public IAnnotationPlacementStrategy initPlacementStrategy(CoordinateSystem coordinateSystem) {
        // The strategy is built with isHorizontal false whatever coordinate system is passed in.
        return new CartesianAnnotationPlacementStrategy(this, false);
    }

    @Override
    public float toCoordinate(Comparable coordinate, int pixelSize, ICoordinateCalculator calculator, Direction2D direction2D) {
        // Subtracts the calculator's coordinates offset from the base coordinate
        return super.toCoordinate(coordinate, pixelSize, calculator, direction2D) - calculator.getCoordinatesOffset();
    }

    public static class CartesianAnnotationPlacementStrategy extends TextAnnotationBase.CartesianTextAnnotationPlacementStrategyBase<AxisLabelAnnotation> {

        public CartesianAnnotationPlacementStrategy(AxisLabelAnnotation annotation, boolean isHorizontalAxis) {
            super(annotation, isHorizontalAxis);
        }

        @Override
        public IAnnotationAdornerAction createAdornerActionForResizingGripWithIndex(int hitResult, int actualWidth, int actualHeight) {
            // Every grip hit gives the same adorner action, whatever the hit index or size.
            return new AnnotationHitAdornerAction(annotation);
        }

        @Override
        public void drawResizingGrips(Canvas canvas, AnnotationCoordinates coordinates) {
            AnnotationLayoutUtils.drawAxisResizingGrip(annotation.getAxis(), annotation.getResizingGrip(), canvas, coordinates);
        }

        @Override
        public int getResizingGripHitIndex(float xPoint, float yPoint, AnnotationCoordinates coordinates) {
            return AnnotationLayoutUtils.getAxisResizingGripHitIndex(annotation.getAxis(), annotation.getResizingGrip(), xPoint, yPoint, coordinates);
        }

        @Override
        public boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface) {
            return AnnotationLayoutUtils.isAxisInBounds(annotation.getAxis(), coordinates, surface);
        }

        @Override
        public void internalMoveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface surface) {
            AnnotationLayoutUtils.moveAxisLabelTo(annotation, annotation.getAxis(), dx, dy, surface, coordinates);
        }

        @Override
        public void placeAnnotation(AnnotationCoordinates coordinates, final CanvasLayout.LayoutParams p) {
            super.placeAnnotation(coordinates, p);
            // Runs after the base placement, so the axis-specific change to p is applied on top of
            // the anchor-based position.
            AnnotationLayoutUtils.placeAxisLabel(annotation.getAxis(), p);
        }
    }
}
