/*
 * Chooses which axis error bars extend along. Exactly two choices exist.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Whether error bars run along y (Vertical) or along x (Horizontal). */
public enum ErrorDirection {
    Vertical, Horizontal
}
