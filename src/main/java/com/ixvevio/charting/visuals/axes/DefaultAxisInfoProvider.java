/*
 * Supplies AxisInfo objects and tooltips for the axis it gets from the service container on
 * attach. getAxisTooltip without an argument uses the RolloverModifier type. Both tooltip methods
 * read the axis field, so they need attachTo to have run first. Subclasses can override
 * getAxisTooltipInternal to build a different tooltip.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public class DefaultAxisInfoProvider implements IAxisInfoProvider
{
    public IAxis axis;

    @Override
    public void attachTo(IServiceContainer services)
    {
        axis = services.getService(IAxis.class);
    }

    @Override
    public void detach()
    {
        axis = null;
    }

    @Override
    public AxisInfo getAxisInfo()
    {
        // Each call returns a new AxisInfo bound to the current axis.
        return new AxisInfo(axis);
    }

    @Override
    public final IAxisTooltip getAxisTooltip()
    {
        return getAxisTooltip(RolloverModifier.class);
    }

    @Override
    public final IAxisTooltip getAxisTooltip(Class<?> chartModifierType)
    {
        final Context context = axis.getContext();
        final AxisInfo axisInfo = getAxisInfo();

        // The context check comes after axis.getContext(), so a detached provider fails on the
        // null axis before reaching this guard.
        Guard.notNull(context, "context");

        return getAxisTooltipInternal(context, axisInfo, chartModifierType);
    }

    public IAxisTooltip getAxisTooltipInternal(Context context, AxisInfo axisInfo, Class<?> chartModifierType)
    {
        // This version ignores the modifier type and always builds a plain AxisTooltip.
        return new AxisTooltip(context, axisInfo);
    }

    @Override
    public boolean isAttached()
    {
        return axis != null;
    }
}
