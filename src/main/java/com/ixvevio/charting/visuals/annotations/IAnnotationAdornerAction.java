package com.ixvevio.charting.visuals.annotations;

/** What a drag on an annotation's adorner does: move the annotation, or one of its points. */
public interface IAnnotationAdornerAction {
    void onAdornerDragStarted(float x, float y);

    void onAdornerDragDelta(float deltaX, float deltaY);

    void onAdornedDragEnded();
}
