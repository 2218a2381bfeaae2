package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * How an annotation is selected, dragged and resized: the adorner layer draws its selection and
 * grips and passes it the drags that start on them.
 */
public interface IAnnotationInteractionService {
    /** Asks the chart to select this annotation; true if it is selected now. */
    boolean onTrySelectAnnotationContainer();

    /** Moves the whole annotation by a pixel delta. */
    void moveAnnotation(float deltaX, float deltaY);

    /** Moves one of its points (by index) to a pixel position on its annotation surface. */
    void moveBasePointTo(float x, float y, int pointIndex);

    void updateAdorner();

    void onDrawAdorner(Canvas canvas);

    /** A drag starts at (x, y) on the adorner layer; true if the annotation takes it. */
    boolean onDragStarted(float x, float y, IAdornerLayer adornerLayer);

    boolean onDragDelta(float deltaX, float deltaY);

    void onDragEnded();
}
