package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

/** A drag on an annotation's body moves the whole annotation, in its drag directions only. */
public class AnnotationHitAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;

    public AnnotationHitAdornerAction(AnnotationBase annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onAdornerDragStarted(float x, float y) {
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY) {
        final Direction2D directions = annotation.getDragDirections();
        annotation.moveAnnotation(directions == Direction2D.YDirection ? 0f : deltaX,
                directions == Direction2D.XDirection ? 0f : deltaY);
    }

    @Override
    public void onAdornedDragEnded() {
    }
}
