package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.IIxveVioController;

/**
 * Performs Zoom To Extents in response to a gesture
 */
public class ZoomExtentsModifier extends GestureModifierBase {

    public static final long DEFAULT_ANIMATION_DURATION = 500;

    /**
     * Defines the gesture on which ZoomExtents is executed
     */
    private ExecuteOn executeOn;
    /**
     * Defines the Direction ZoomExtents is executed in
     */
    private Direction2D direction;
    /**
     * Defines whether ZoomExtents execution is animated
     */
    private boolean isAnimated;

    public ZoomExtentsModifier() {
        super();

        // Default
        executeOn = ExecuteOn.SingleTap;
        direction = Direction2D.XyDirection;
        isAnimated = true;

        setReceiveHandledEvents(true);
        setExecuteOn(ExecuteOn.DoubleTap);
    }

    /**
     * Defines the Direction ZoomExtents is executed in
     * @return the direction
     */
    public final Direction2D getDirection() {
        return this.direction;
    }

    /**
     * Defines the Gesture on which ZoomExtents is executed
     * @return the executeOn
     */
    public final ExecuteOn getExecuteOn() {
        return this.executeOn;
    }

    /**
     * Defines whether ZoomExtents execution is animated
     * @return the isAnimated
     */
    public final boolean getIsAnimated() {
        return this.isAnimated;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The result from super is kept, and it is forced to true only when this gesture triggers
        // the zoom.
        boolean result = super.onDoubleTap(e);
        if (this.executeOn == ExecuteOn.DoubleTap) {
            performZoom();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = super.onFling(e1, e2, velocityX, velocityY);
        if (this.executeOn == ExecuteOn.Fling) {
            performZoom();
            result = true;
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // onLongPress returns nothing, so there is no handled flag to set.
        if (this.executeOn == ExecuteOn.LongPress) {
            performZoom();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = super.onSingleTapConfirmed(e);
        if (this.executeOn == ExecuteOn.SingleTap) {
            performZoom();
            result = true;
        }
        return result;
    }

    /**
     * Sets the Direction ZoomExtents is executed in
     * @param value the direction
     */
    public final void setDirection(Direction2D value) {
        this.direction = value;
    }

    /**
     * Sets the Gesture on which ZoomExtents is executed
     * @param value the executeOn
     */
    public final void setExecuteOn(ExecuteOn value) {
        this.executeOn = value;
    }

    /**
     * Sets whether ZoomExtents execution is animated
     * @param value the isAnimated
     */
    public final void setIsAnimated(boolean value) {
        this.isAnimated = value;
    }

    /**
     * Performs ZoomTo Extents on the target surface when gesture is detected
     */
    public void performZoom() {
        IIxveVioController surface = getParentSurface();

        // Without a parent surface, the gesture does nothing.
        if (surface == null) {
            return;
        }

        // With animation off, a duration of 0 is passed to the same animate calls.
        long duration = isAnimated ? DEFAULT_ANIMATION_DURATION : 0;

        // Any direction other than XyDirection and YDirection zooms X only.
        if (direction == Direction2D.XyDirection) {
            surface.animateZoomExtents(duration);
        } else if (direction == Direction2D.YDirection) {
            surface.animateZoomExtentsY(duration);
        } else {
            surface.animateZoomExtentsX(duration);
        }
    }
}
