/*
 * Callback telling an element that its render surface was replaced.
 */
package com.ixvevio.charting.visuals.rendering;

/** An element (point marker, series) that keeps resources of the render surface it draws on. */
public interface IRenderSurfaceChangedListener {
    void onRenderSurfaceChanged();
}
