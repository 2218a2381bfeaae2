/*
 * Declares the view laid over an axis for touches, tooltips and annotations, tied to its axis
 * through init.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.view.View;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IViewContainer;

/** The view over an axis that receives its touches and holds its tooltips. */
public interface IAxisModifierSurface extends ILayoutable, IHitTestable, IViewContainer, com.ixvevio.charting.visuals.annotations.IAnnotationSurface {
    /**
     * Gives the surface the axis it serves.
     */
    void init(IAxis axis);

    Context getContext();

    View getView();

    /**
     * Takes the same int visibility values as the axis' own setVisibility.
     */
    void setVisibility(int visibility);
}
