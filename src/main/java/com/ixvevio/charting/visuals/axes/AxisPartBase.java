package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

/** Holds the axis that a renderer or layout manager is attached to. */
abstract class AxisPartBase implements IAttachable {
    protected IAxis axis;

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public final boolean isAttached() {
        return axis != null;
    }

    /** True for an axis drawn on the left or top of the chart (labels away from the series). */
    protected final boolean isLeftOrTop() {
        final AxisAlignment alignment = axis.getAxisAlignment();
        return alignment == AxisAlignment.Left || alignment == AxisAlignment.Top;
    }
}
