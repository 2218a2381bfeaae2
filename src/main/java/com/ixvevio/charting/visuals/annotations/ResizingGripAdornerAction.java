package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.Direction2D;

/**
 * A drag on one of an annotation's grips moves that point (by its index) with the finger, in the
 * annotation's resize directions only. The offsets turn adorner-layer coordinates into those of
 * the annotation's surface.
 */
public class ResizingGripAdornerAction implements IAnnotationAdornerAction {
    private final AnnotationBase annotation;
    private final int gripIndex;
    private final int offsetX;
    private final int offsetY;
    private float x;
    private float y;

    public ResizingGripAdornerAction(AnnotationBase annotation, int gripIndex, int offsetX, int offsetY) {
        this.annotation = annotation;
        this.gripIndex = gripIndex;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onAdornerDragStarted(float x, float y) {
        this.x = x + offsetX;
        this.y = y + offsetY;
    }

    @Override
    public void onAdornerDragDelta(float deltaX, float deltaY) {
        final Direction2D directions = annotation.getResizeDirections();
        if (directions != Direction2D.YDirection) {
            x += deltaX;
        }
        if (directions != Direction2D.XDirection) {
            y += deltaY;
        }
        annotation.moveBasePointTo(x, y, gripIndex);
    }

    @Override
    public void onAdornedDragEnded() {
    }
}
