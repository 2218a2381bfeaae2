/*
 * Enumerates four label number formats, from plain None to LogarithmicBase.
 */
package com.ixvevio.charting.visuals.axes;

/** How numeric axis labels show large and small numbers. */
public enum ScientificNotation {
    None,
    Normalized,
    E,
    LogarithmicBase
}
