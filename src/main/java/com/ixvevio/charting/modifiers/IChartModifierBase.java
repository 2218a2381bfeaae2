package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.utility.touch.IReceiveMotionEventGroup;

/** What chart and pie chart modifiers share: attaching, theming and receiving touches. */
public interface IChartModifierBase extends IAttachable, IThemeable, IReceiveMotionEventGroup {
    IServiceContainer getServices();

    void setIsEnabled(boolean isEnabled);

    void setReceiveHandledEvents(boolean receiveHandledEvents);
}
