package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.ClipMode;
import com.ixvevio.charting.ClipModeTarget;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisInteractivityHelper;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

/**
 * The {@link XAxisDragModifier} provides X axis dragging support for {@link IIxveVioSurface} and it s sub-components
 * Dragging can be initiated by touching on 1 or 2 fingers. In this case all the axes that belong to particular direction will be scrolled.
 *
 * @see MotionEvent
 */
public class XAxisDragModifier extends AxisDragModifierBase {

    private ClipModeTarget clipModeTarget = ClipModeTarget.MaximumRange;
    private ClipMode clipMode = ClipMode.ClipAtExtents;

    /**
     * The target which determines how panning is clipped; Either at range limits or DataRange limits
     */
    public final ClipModeTarget getClipModeTargetX() {
        return this.clipModeTarget;
    }

    /**
     * The target which determines how panning is clipped; Either at range limits or DataRange limits
     */
    public final void setClipModeTargetX(ClipModeTarget value) {
        this.clipModeTarget = value;
    }

    /**
     * Value indicating whether modifier should pan outside DataRange extents or keep range within this extent
     */
    public final ClipMode getClipModeX() {
        return this.clipMode;
    }

    /**
     * Value indicating whether modifier should pan outside DataRange extents or keep range within this extent
     */
    public final void setClipModeX(ClipMode value) {
        this.clipMode = value;
    }

    @Override
    public void performPan(float deltaX, float deltaY, boolean firstHalf, IAxis axis) {
        // The delta is negated, so a drag of +10 px scrolls the axis by -10. Horizontal axes use
        // deltaX and vertical axes use deltaY.
        float pan = getScrollOffset(deltaX, deltaY, axis);
        axis.scroll(pan, this.clipMode);
    }

    private float getScrollOffset(float deltaX, float deltaY, IAxis axis) {
        return axis.isHorizontalAxis() ? -deltaX : -deltaY;
    }

    @Override
    public Iterable<IAxis> getApplicableAxes() {
        return getXAxes();
    }

    @Override
    public void applyScaleToRange(IRange range, float deltaX, float deltaY, boolean firstHalf, IAxis axis) {

        IAxisInteractivityHelper helper = axis.getCurrentInteractivityHelper();

        float scrollOffset = getScrollOffset(deltaX, deltaY, axis);

        // Only one end of the range moves. The first half moves the max end and the second half
        // moves the min end.
        if (firstHalf)
            helper.scrollInMaxDirection(range, scrollOffset);
        else
            helper.scrollInMinDirection(range, scrollOffset);

        // check limits
        AutoRange autoRange = axis.getAutoRange();
        // With AutoRange.Always no clipping is applied, and the range is left as scrolled.
        if (autoRange != AutoRange.Always) {
            IRange clipRange;
            switch (clipModeTarget){
                case DataRange:
                    clipRange = axis.getDataRange();
                    break;
                case VisibleRangeLimit:
                    clipRange = axis.getVisibleRangeLimit();
                    break;
                case MaximumRange:
                default:
                    // Any target other than DataRange and VisibleRangeLimit clips against the
                    // maximum range.
                    clipRange = axis.getMaximumRange();
                    break;
            }

            IRange visibleRange = axis.getVisibleRange();
            // The current visible range is passed as the reset range that StretchAtExtents falls
            // back to.
            clipRangeToLimits(range, scrollOffset, firstHalf, helper, clipRange, visibleRange);
        }

    }

    private <T extends Comparable<T>>  void clipRangeToLimits(final IRange<T> range, float scrollOffset, final boolean firstHalf,
                                          final IAxisInteractivityHelper axisInteractivityHelper,
                                          final IRange<T> clipByRange, final IRange<T> resetRange){
        if (this.clipMode != ClipMode.None){
            // clip a clone against full range.
            final IRange<T> rangeClone = RangeFactory.clone(range);
            rangeClone.clipTo(clipByRange);

            boolean isMinClipped = rangeClone.getMin().compareTo(range.getMin()) != 0;
            boolean isMaxClipped = rangeClone.getMax().compareTo(range.getMax()) != 0;

            if (firstHalf) {
                if (isMaxClipped) {
                    // Example: the range was scrolled to [20, 110] and the clip range is [0, 100].
                    // The max is clamped to 100 unless the mode is ClipAtMin.
                    if (this.clipMode != ClipMode.ClipAtMin) {
                        range.setMax(rangeClone.getMax());
                    }

                    if (this.clipMode == ClipMode.StretchAtExtents) {
                        // then scroll in min direction to cover the dead zone
                        range.set(resetRange);
                        axisInteractivityHelper.scrollInMinDirection(range, scrollOffset);
                    }
                }
            } else {
                if (isMinClipped) {
                    if (this.clipMode != ClipMode.ClipAtMax) {
                        range.setMin(rangeClone.getMin());
                    }

                    if (this.clipMode == ClipMode.StretchAtExtents) {
                        // then scroll in max direction to cover the dead zone
                        range.set(resetRange);
                        axisInteractivityHelper.scrollInMaxDirection(range, scrollOffset);
                    }
                }
            }
        }
    }
}
