package com.ixvevio.charting.modifiers.behaviors;

import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.framework.IViewContainer;

/** The view that holds the tooltips of the series under a tooltip modifier's point. */
public interface ITooltipContainer extends IViewContainer, IThemeable {
    View getView();

    /** Takes every tooltip out. */
    void clear();

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void requestLayout();

    void invalidate();
}
