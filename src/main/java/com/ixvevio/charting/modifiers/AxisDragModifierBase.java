/*
 * Touch modifier that drags an axis. Touch down picks the first applicable axis under the finger
 * and records which half of it was hit. Each move computes the step since the last touch point
 * and, depending on the drag mode, either pans or scales a copy of the visible range through the
 * subclass hooks. Touch up ends the drag.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

/**
 * Drags an axis: a touch that starts on one of the applicable axes pans it or, in Scale mode,
 * stretches the end of its range on the side of the axis where the touch started.
 */
public abstract class AxisDragModifierBase extends TouchModifierBase {
    public enum AxisDragMode {
        Scale,
        Pan
    }

    /**
     * Scale unless changed with setDragMode.
     */
    private AxisDragMode dragMode = AxisDragMode.Scale;
    private final PointF lastPoint = new PointF();
    private final RectF axisBounds = new RectF();
    /**
     * Set on touch down when an axis is hit; cleared on a down that misses and on up. Moves do
     * nothing while it is null.
     */
    private IAxis draggedAxis;
    private boolean isSecondHalf;

    public abstract void performPan(float deltaX, float deltaY, boolean firstHalf, IAxis axis);

    public abstract Iterable<IAxis> getApplicableAxes();

    public abstract void applyScaleToRange(IRange range, float deltaX, float deltaY, boolean firstHalf, IAxis axis);

    public final AxisDragMode getDragMode() {
        return dragMode;
    }

    public final void setDragMode(AxisDragMode dragMode) {
        this.dragMode = dragMode;
    }

    /** Whether the point lies in the right half (or, for a vertical axis, the top half). */
    public boolean getIsSecondHalf(float x, float y, RectF clientRect, boolean isVertical) {
        // Screen y grows downwards, so for a vertical axis y < centerY means the top half. With a
        // rect from 0 to 400, y 100 gives true.
        return isVertical ? y < clientRect.centerY() : x > clientRect.centerX();
    }

    @Override
    public boolean onTouchDown(ModifierTouchEventArgs args) {
        draggedAxis = null;
        final IHitTestable source = getEventsSource();
        final float x = args.e.getX();
        final float y = args.e.getY();
        for (IAxis axis : getApplicableAxes()) {
            if (axis.isPointWithinBounds(x, y, source)) {
                draggedAxis = axis;
                // Bounds are taken relative to the events source, the same coordinates as the
                // touch point, so the half test compares like with like.
                axis.getBoundsRelativeTo(axisBounds, source);
                isSecondHalf = getIsSecondHalf(x, y, axisBounds, !axis.isHorizontalAxis());
                lastPoint.set(x, y);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchMove(ModifierTouchEventArgs args) {
        final IAxis axis = draggedAxis;
        if (axis == null) {
            return false;
        }
        final float x = args.e.getX();
        final float y = args.e.getY();
        // Deltas are measured from the previous move, not from touch down: moves at 100 then 130
        // give 30.
        final float deltaX = x - lastPoint.x;
        final float deltaY = y - lastPoint.y;
        lastPoint.set(x, y);
        if (dragMode == AxisDragMode.Pan) {
            // firstHalf is the negation of isSecondHalf, so a drag that started on the left or
            // bottom half passes true.
            performPan(deltaX, deltaY, !isSecondHalf, axis);
        } else {
            // The range is cloned so the axis's own visible range isn't edited in place before
            // animateVisibleRangeTo receives the result.
            final IRange range = RangeFactory.clone(axis.getVisibleRange());
            applyScaleToRange(range, deltaX, deltaY, !isSecondHalf, axis);
            axis.animateVisibleRangeTo(range, 0);
        }
        return true;
    }

    @Override
    public boolean onTouchUp(ModifierTouchEventArgs args) {
        // Up reports the event as handled only if a drag was in progress.
        final boolean wasDragging = draggedAxis != null;
        draggedAxis = null;
        return wasDragging;
    }
}
