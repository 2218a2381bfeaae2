package com.ixvevio.charting.visuals.annotations;

/** Told when the user drags an annotation or one of its grips. */
public interface OnAnnotationDragListener {
    void onDragStarted(IAnnotation annotation);

    void onDragDelta(IAnnotation annotation, float deltaX, float deltaY);

    void onDragEnded(IAnnotation annotation);
}
