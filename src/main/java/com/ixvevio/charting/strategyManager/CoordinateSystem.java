/*
 * Lists the coordinate systems on offer; Cartesian is the only one.
 */
package com.ixvevio.charting.strategyManager;

/** The coordinate system that a chart lays its annotations out in. */
public enum CoordinateSystem {
    Cartesian
}
