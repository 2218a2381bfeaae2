/*
 * RangeBase.clipTo clips min for MinMax and Min, and clips max for MinMax and Max.
 */
package com.ixvevio.data.model;

/** Which ends of a range a clip applies to. */
public enum RangeClipMode {
    MinMax,
    Min,
    Max
}
