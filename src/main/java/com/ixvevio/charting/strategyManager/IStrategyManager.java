/*
 * Reports which CoordinateSystem a chart currently uses for placement.
 */
package com.ixvevio.charting.strategyManager;

/** A chart service that tells its elements which coordinate system their placement follows. */
public interface IStrategyManager {
    CoordinateSystem getCurrentCoordinateSystem();
}
