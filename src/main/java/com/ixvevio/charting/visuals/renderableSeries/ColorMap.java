package com.ixvevio.charting.visuals.renderableSeries;

/** Colours at stops (0..1, ascending) that values between a minimum and a maximum map to. */
public class ColorMap {
    public final int[] colors;
    public final float[] stops;

    public ColorMap(int[] colors, float[] stops) {
        if (colors.length != stops.length) {
            throw new IllegalArgumentException("colors and stops must have the same length");
        }
        this.colors = colors;
        this.stops = stops;
    }
}
