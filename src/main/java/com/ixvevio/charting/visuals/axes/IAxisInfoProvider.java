/*
 * Declares where axis info and tooltips come from, with an overload per modifier type.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;

/** Makes the info and tooltips that modifiers show for an axis. */
public interface IAxisInfoProvider extends IAttachable {
    AxisInfo getAxisInfo();

    IAxisTooltip getAxisTooltip();

    /**
     * Lets each modifier class get its own tooltip.
     */
    IAxisTooltip getAxisTooltip(Class<?> chartModifierType);
}
