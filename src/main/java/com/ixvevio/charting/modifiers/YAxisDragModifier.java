package com.ixvevio.charting.modifiers;

import android.graphics.RectF;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;

/**
 * The {@link YAxisDragModifier} provides Y axis dragging support for {@link IIxveVioSurface} and it s sub-components
 * Dragging can be initiated by touching on 1 or 2 fingers. In this case all the axes that belong to particular direction will be scrolled.
 *
 * @see MotionEvent
 */
public class YAxisDragModifier extends AxisDragModifierBase {

    @Override
    public void performPan(float deltaX, float deltaY, boolean firstHalf, IAxis axis) {
        // Unlike the X modifier, the delta is not negated and the scroll is never clipped.
        axis.scroll(axis.isHorizontalAxis() ? deltaX : deltaY, ClipMode.None);
    }

    @Override
    public Iterable<IAxis> getApplicableAxes() {
        return getYAxes();
    }

    @Override
    public void applyScaleToRange(IRange range, float deltaX, float deltaY, boolean firstHalf, IAxis axis) {
        IAxisInteractivityHelper helper = axis.getCurrentInteractivityHelper();
        if (axis.isHorizontalAxis()){
            // The incoming deltaY is overwritten. From here on, deltaY holds the offset along the
            // axis's own direction.
            deltaY = deltaX; // restore for orientation
        }

        if (firstHalf)
            helper.scrollInMaxDirection(range, deltaY);
        else
            helper.scrollInMinDirection(range, deltaY);

        // apply max\min range
        IRange clipRange = axis.getVisibleRangeLimit();
        // With no visible range limit, the scaled range is left unclipped.
        if(clipRange != null) {
            clipRange(range, clipRange, axis.getVisibleRangeLimitMode());
        }
    }

    @Override
    public boolean getIsSecondHalf(float x, float y, RectF clientRect, boolean isVertical) {
        // invert for Y axis since pixel coordinate increases from top to bottom
        return !super.getIsSecondHalf(x, y, clientRect, isVertical);
    }

    /**
     * Generic helper so the raw IRange can be clipped with a matching type parameter.
     */
    private static <T extends Comparable<T>> void clipRange(IRange<T> range, IRange<T> clipRange, RangeClipMode clipMode){
        range.clipTo(clipRange, clipMode);
    }
}
