/*
 * Lays out an axis by having the tick-and-label renderer and the title renderer measure into one
 * shared layout state. Their sizes are then summed into the axis thickness. Layout passes the
 * axis' own width and height to both renderers.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.drawing.common.IAssetManager2D;

/** An axis is as thick as its ticks, tick labels and title together. */
public class DefaultAxisLayoutManager extends AxisPartBase implements IAxisLayoutManager {
    @Override
    public void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer, AxisLayoutState layoutState) {
        // Cleared first, so sizes from an earlier pass, or from a renderer that writes nothing, do
        // not carry over.
        layoutState.clear();
        axisRenderer.measure(layoutState);
        titleRenderer.measure(layoutState);
        // For example, ticks 6, labels 20 and title 24 give an axis 50 thick.
        layoutState.axisSize = layoutState.ticksSize + layoutState.labelsSize + layoutState.titleSize;
    }

    @Override
    public void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer) {
        final int width = axis.getLayoutWidth();
        final int height = axis.getLayoutHeight();
        axisRenderer.onLayout(width, height);
        titleRenderer.onLayout(width, height);
    }

    /**
     * Nothing is cached here, so there is nothing to reset.
     */
    @Override
    public void onAxisLayoutChanged() {
    }
}
