/*
 * Supplies per-point point marker colours, one ARGB integer per rendered point, in point order.
 */
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

/** Gives a pointMarker colour (ARGB) for each point of the render pass, in point order. */
public interface IPointMarkerPaletteProvider extends IPaletteProvider {
    IntegerValues getPointMarkerColors();
}
