/*
 * Chooses how an error amount is read: scaled by the point's value or taken as is.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Whether an error is a fraction of the value (Relative) or an amount in data units (Absolute). */
public enum ErrorType {
    Relative, Absolute
}
