package com.ixvevio.charting.visuals;

/** Zooms to show all the data, at once or animated over a duration. */
public interface IZoomExtents {
    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();

    void animateZoomExtents(long durationMs);

    void animateZoomExtentsX(long durationMs);

    void animateZoomExtentsY(long durationMs);
}
