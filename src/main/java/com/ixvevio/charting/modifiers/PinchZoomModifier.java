/*
 * Turns pinch gestures into axis zooms. On each scale step it records the focus point, and a zoom
 * calculator turns the gesture into x and y amounts. For the enabled directions, each axis gets
 * the amount times the scale factor, split between its two ends according to where the focus falls
 * along the axis. The uniform calculator gives both directions the same amount, and the span
 * calculator splits it by how fast each span changed. Changing the uniform flag replaces the
 * calculator.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IView;

import java.util.Collection;

public class PinchZoomModifier extends ScaleModifierBase {

    private static final ZoomCalculator createZoomCalculator(boolean isUniformScale) {
        return isUniformScale ? new UniformZoomCalculator() : new SpanZoomCalculator();
    }

    /**
     * Multiplies the calculator's output, so a value of 2 doubles the zoom applied per gesture
     * step.
     */
    private float scaleFactor = 2.0f;
    private Direction2D direction = Direction2D.XyDirection;
    private boolean isUniformZoom = false;
    private ZoomCalculator zoomCalculator = createZoomCalculator(isUniformZoom);

    private final PointF focusPoint = new PointF();

    /**
     * Returns the axis length in pixels. An axis set to GONE falls back to the parent surface's
     * width or height when a surface is present.
     */
    private int getAxisExtent(IAxis axis) {
        int axisExtent = axis.isHorizontalAxis() ? axis.getLayoutWidth() : axis.getLayoutHeight();

        if (axis.getVisibility() == View.GONE) {
            final IView parentSurface = getParentSurface();

            if (parentSurface != null) {
                axisExtent = axis.isHorizontalAxis() ? parentSurface.getWidth() : parentSurface.getHeight();
            }
        }

        return axisExtent;
    }

    private void zoomAxes(double zoomFactor, PointF focusPoint, Collection<IAxis> axes) {
        for (IAxis axis : axes) {
            zoomAxis(focusPoint, axis, zoomFactor);
        }
    }

    private void zoomAxis(PointF focusPoint, IAxis axis, double zoomFactor) {
        final int range = getAxisExtent(axis);
        // Vertical positions are measured from the bottom, so with a 400 px axis a focus at y 100
        // gives 300.
        final float coordinate = axis.isHorizontalAxis() ? focusPoint.x : range - focusPoint.y;

        // A flip is needed when the axis orientation does not match its X/Y role, such as a
        // vertical X axis. XOR with flipCoordinates means a second flip cancels the first.
        final boolean requiresFlip = ((axis.isHorizontalAxis() && !axis.isXAxis()) || (!axis.isHorizontalAxis() && axis.isXAxis())) ^ axis.getFlipCoordinates();
        final float coordinateCalculated = coordinate / range;

        // For example, a 400 px axis with focus x 100 gives 0.25, and a zoom factor of 0.2 splits
        // into 0.05 and 0.15.
        final double zoomFactor1 = coordinateCalculated * zoomFactor;
        final double zoomFactor2 = (1 - coordinateCalculated) * zoomFactor;

        double zF1 = zoomFactor1;
        double zF2 = zoomFactor2;

        // Swapping the amounts sends each fraction to the opposite end of a flipped axis.
        if (requiresFlip) {
            zF1 = zoomFactor2;
            zF2 = zoomFactor1;
        }

        axis.zoomBy(zF1, zF2);
    }

    public final Direction2D getDirection() {
        return direction;
    }

    public final boolean getIsUniformZoom() {
        return isUniformZoom;
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The focus is updated on every step, so the zoom centre follows the fingers as they move.
        focusPoint.set(detector.getFocusX(), detector.getFocusY());
        zoomCalculator.calculate(detector);
        performZoom(focusPoint, zoomCalculator.xZoom, zoomCalculator.yZoom);
        // Returning true tells the detector the step was handled, so the next scale factor is
        // measured from this step.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        focusPoint.set(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // no op
    }

    public void performZoom(PointF focusPoint, double xZoomValue, double yZoomValue) {
        // XyDirection passes both checks and zooms both the X and Y axes.
        if (direction == Direction2D.XDirection || direction == Direction2D.XyDirection) {
            // For example, a uniform pinch with a 0.9 scale factor gives 0.1, which the default
            // factor of 2 turns into 0.2.
            zoomAxes(scaleFactor * xZoomValue, focusPoint, getXAxes());
        }

        if (direction == Direction2D.YDirection || direction == Direction2D.XyDirection) {
            zoomAxes(scaleFactor * yZoomValue, focusPoint, getYAxes());
        }
    }

    public final void setDirection(Direction2D direction) {
        this.direction = direction;
    }

    public final void setIsUniformZoom(boolean uniformZoom) {
        // Setting the same value again keeps the existing calculator.
        if (isUniformZoom == uniformZoom)
            return;

        this.isUniformZoom = uniformZoom;
        this.zoomCalculator = createZoomCalculator(uniformZoom);
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * The private constructor limits subclasses to the nested ones. Callers read xZoom and yZoom
     * after calculate.
     */
    public static abstract class ZoomCalculator {
        public double xZoom;
        public double yZoom;

        private ZoomCalculator() {
        }

        public abstract void calculate(ScaleGestureDetector detector);
    }

    public static final class SpanZoomCalculator extends ZoomCalculator {

        private SpanZoomCalculator() {
            super();
        }

        @Override
        public void calculate(ScaleGestureDetector detector) {
            final long timeDelta = detector.getTimeDelta();
            // A zero time delta returns early, leaving the previous amounts in place and avoiding
            // a division by zero.
            if(timeDelta == 0)
                return;

            // This is positive when the fingers move closer (factor below 1) and negative when
            // they spread apart.
            final float scale = 1 - detector.getScaleFactor();

            final float dX = Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX());
            final float dY = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY());

            final double spanXChangeRate = dX / timeDelta;
            final double spanYChangeRate = dY / timeDelta;

            final double hypot = Math.hypot(spanXChangeRate, spanYChangeRate);
            if (hypot == 0) {
                xZoom = yZoom = 0;
                return;
            }
            // The total zoom is split between the axes by their span rates. For example, a scale
            // of -0.2 with rates 0.3 and 0.4 gives a hypot of 0.5, so xZoom is -0.12 and yZoom is
            // -0.16, and their combined length is 0.2.
            final double totalVelocity = scale / hypot;

            xZoom = spanXChangeRate * totalVelocity;
            yZoom = spanYChangeRate * totalVelocity;
        }
    }

    public static final class UniformZoomCalculator extends ZoomCalculator {

        private UniformZoomCalculator() {
            super();
        }

        @Override
        public void calculate(ScaleGestureDetector detector) {
            // Both directions get the same amount, so the aspect ratio is kept.
            xZoom = yZoom = 1 - detector.getScaleFactor();
        }
    }
}
