/*
 * Lists the two ways a size can be given.
 */
package com.ixvevio.charting;

/** Whether a size is in pixels (Absolute) or a share of the room left (Relative). */
public enum SizingMode {
    Absolute, Relative
}
