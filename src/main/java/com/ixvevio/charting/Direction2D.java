/*
 * Lists the axes that a zoom or pan modifier acts on.
 */
package com.ixvevio.charting;

/** The directions in which a modifier zooms or pans. */
public enum Direction2D {
    XDirection,
    YDirection,
    XyDirection
}
