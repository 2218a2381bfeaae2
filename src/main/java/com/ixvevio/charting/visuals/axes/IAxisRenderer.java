/*
 * Declares the measure, layout and draw cycle shared by an axis' tick-and-label renderer and its
 * title renderer.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;

/** Measures, places and draws one part of an axis (ticks and labels, or its title). */
public interface IAxisRenderer extends IAttachable {
    /**
     * Writes this part's thickness into the shared layout state, which the layout manager sums.
     */
    void measure(AxisLayoutState layoutState);

    /**
     * Receives the whole axis area; each part positions itself inside it.
     */
    void onLayout(int width, int height);

    void onDraw(IRenderContext2D renderContext, IAssetManager2D assetManager);

    /** Alignment or orientation changed: the parts are chosen again. */
    void onAxisLayoutChanged();

    /** The render surface changed: resources made for the old one are let go. */
    void onRenderSurfaceChanged();
}
