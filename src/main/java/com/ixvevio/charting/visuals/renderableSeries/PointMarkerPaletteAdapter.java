/*
 * Wraps the marker styles used when a point-marker palette colours each point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Point markers whose fill takes the colour that a point-marker palette gives each point. */
public class PointMarkerPaletteAdapter {
    public final PointMarkerStyles styles;

    public PointMarkerPaletteAdapter(PointMarkerStyles styles) {
        this.styles = styles;
    }
}
