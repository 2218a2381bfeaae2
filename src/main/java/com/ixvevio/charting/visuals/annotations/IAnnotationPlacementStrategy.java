package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.layout.CanvasLayout;

/** Turns an annotation's pixel coordinates into its layout, bounds test, moves and adorners. */
public interface IAnnotationPlacementStrategy {
    void placeAnnotation(AnnotationCoordinates coordinates, CanvasLayout.LayoutParams layoutParams);

    boolean isInBounds(AnnotationCoordinates coordinates, IAnnotationSurface surface);

    void moveAnnotationTo(AnnotationCoordinates coordinates, float dx, float dy, IAnnotationSurface surface);

    void moveBasePointTo(float x, float y, int pointIndex);

    void drawAdorner(Canvas canvas);

    /** The action that a drag starting at (x, y) on the adorner layer performs, or null. */
    IAnnotationAdornerAction selectAdornerActionForPoint(float x, float y, IAdornerLayer adornerLayer);
}
