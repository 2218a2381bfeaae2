/*
 * Exposes the pixel coordinates of an axis' ticks as worked out by an axis provider.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.IAxisProviderBase;

/** Turns the tick values of an axis into pixel coordinates. */
public interface ITickCoordinatesProvider extends IAxisProviderBase {
    TickCoordinates getTickCoordinates();
}
