/*
 * Combines the layout, hit testing, view container and annotation surface roles in one view, which
 * getView exposes.
 */
package com.ixvevio.charting.visuals;

import android.view.View;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;

/** The view over the series area where modifiers put their overlays and receive touches. */
public interface IChartModifierSurface extends ILayoutable, IHitTestable, IViewContainer, com.ixvevio.core.framework.IView, com.ixvevio.charting.visuals.annotations.IAnnotationSurface {
    View getView();
}
