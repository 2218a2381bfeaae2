/*
 * Contract for a view group that holds tooltips and overlays, with add and remove calls that
 * tolerate views already added or already gone.
 */
package com.ixvevio.core.framework;

import android.view.View;
import android.view.ViewGroup;

/** A view group that tooltips and overlays are put into and taken out of. */
public interface IViewContainer {
    /** Adds view unless it is there already. */
    void safeAdd(View view);

    void safeAdd(View view, ViewGroup.LayoutParams layoutParams);

    /** Removes view if it is there. */
    void safeRemove(View view);
}
