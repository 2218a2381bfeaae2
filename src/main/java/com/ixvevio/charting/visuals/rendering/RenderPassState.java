/*
 * Per-pass state: a viewport size updated in place, and a flag saying some series' data range
 * changed. The notify methods set the flag and clearDataRangeChanged resets it.
 */
package com.ixvevio.charting.visuals.rendering;

import com.ixvevio.core.common.Size;

/** What one render pass of a surface knows: the size of its viewport. */
public final class RenderPassState {
    private final Size viewportSize = new Size();
    private boolean dataRangeChanged;

    public Size getViewportSize() {
        // Returns the live instance, so holders see later setViewportSize calls.
        return viewportSize;
    }

    public void setViewportSize(int width, int height) {
        viewportSize.set(width, height);
    }

    /** A series reported new data: the axes fit their ranges again at the end of the pass. */
    public void notifyDataRangeChanged() {
        dataRangeChanged = true;
    }

    /** A series' data range changed on axis (null: no axis yet); the axes fit again at the end of the pass. */
    public void notifyDataRangeChanged(com.ixvevio.charting.visuals.axes.IAxis axis) {
        // A null axis leaves the flag unchanged.
        if (axis != null) {
            dataRangeChanged = true;
        }
    }

    /**
     * The flag stays set until this is called; nothing else in the class clears it.
     */
    public void clearDataRangeChanged() {
        dataRangeChanged = false;
    }

    public boolean isDataRangeChanged() {
        return dataRangeChanged;
    }
}
