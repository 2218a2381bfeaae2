/*
 * Vertical LinearLayout that stacks tooltip views top to bottom. Adding and removing go through
 * the IViewGroupContainer defaults, and clear removes all children at once.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.framework.IViewGroupContainer;

/** The default tooltip container: the series' tooltips one under the other. */
public class TooltipContainer extends LinearLayout implements ITooltipContainer, IViewGroupContainer {
    public TooltipContainer(Context context) {
        this(context, null);
    }

    /**
     * Used by layout inflation; the one-argument constructor passes null attributes.
     */
    public TooltipContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        // The container is its own view.
        return this;
    }

    @Override
    public void clear() {
        removeAllViews();
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }
}
