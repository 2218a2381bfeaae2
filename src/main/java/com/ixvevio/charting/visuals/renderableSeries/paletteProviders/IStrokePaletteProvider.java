/*
 * Supplies per-point stroke colours, one ARGB integer per rendered point, in point order.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/** Gives a stroke colour (ARGB) for each point of the render pass, in point order. */
public interface IStrokePaletteProvider extends IPaletteProvider {
    IntegerValues getStrokeColors();
}
