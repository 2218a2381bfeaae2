/*
 * Lists the ranges that a clip mode can be held to.
 */
package com.ixvevio.charting;

/** The range that a clip holds to. */
public enum ClipModeTarget {
    MaximumRange,
    DataRange,
    VisibleRangeLimit
}
