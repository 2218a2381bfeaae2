/*
 * Each zoom comes in an all-axes, an X-only and a Y-only form; the animated forms take a duration
 * in milliseconds.
 */
package com.ixvevio.charting.visuals;

/** Zooms a chart to show all its data, at once or animated over a duration. */
public interface IIxveVioController {
    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();

    void animateZoomExtents(long durationMs);

    void animateZoomExtentsX(long durationMs);

    void animateZoomExtentsY(long durationMs);
}
